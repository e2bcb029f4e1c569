package com.TeltaRex.saibabamantra;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ShareActionProvider;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    int replayCount = 0;
    static int repNumber;
    static int pausedPosition;
    static MediaPlayer mediaPlayer;
    Animation fadeOut;
    Animation fadeIn;
    ViewFlipper viewFlipper;

    private Button btnLoop;
    private Button btnLoop2;

    public ProgressDialog loadingDialog;
    private ShareActionProvider mShareActionProvider;
    private InterstitialAd mInterstitialAd;
    private boolean show_fullscreen_ads = false;

    private void showInterstitial() {

        // If the ad has not loaded, nothing is shown.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        viewFlipper = findViewById(R.id.ViewFlipper1);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        viewFlipper.setAutoStart(true);
        viewFlipper.setInAnimation(fadeIn);
        viewFlipper.setOutAnimation(fadeOut);
        // Each image stays for 4000 ms.
        viewFlipper.setFlipInterval(4000);
        viewFlipper.startFlipping(); //or .stopFlipping() to stop

        btnLoop = findViewById(R.id.loop);
        btnLoop2 = findViewById(R.id.loop2);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_id));

        loadingDialog = new ProgressDialog(MainActivity.this);

        loadingDialog.setMessage(" Loading Advertisement...");
        // The dialog cannot be cancelled. It closes when the ad loads or fails, or when the screen is
        // destroyed, so the screen stays blocked until the request settles.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        mInterstitialAd = new InterstitialAd(this);
        // Set the ad unit ID for the interstitial ad.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadingDialog.dismiss();
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                loadingDialog.dismiss();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }
        });

        // Load an ad banner into the Ad view.
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build());
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }


    public void playMusic(View view) {

        // The player is static, so it is shared by every instance of this activity and is created
        // only once. repNumber gets its default of 108 only at that point.
        if (null == mediaPlayer) {

            mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.mantra);
            mediaPlayer.start();
            repNumber = 108;

        } else if (!mediaPlayer.isPlaying()) {
            // Resumes from the position saved in pauseMusic, once: a later play starts at 0.
            mediaPlayer.seekTo(pausedPosition);
            pausedPosition = 0;
            mediaPlayer.start();


        }

        // The loop buttons get their listeners only here, so they do nothing until playMusic has
        // run once. Each one replaces the current repeat target.
        btnLoop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                repNumber =  10;
            }
        });
        btnLoop2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                repNumber =  55;
            }
        });



        // Each call replaces the previous completion listener, so only one replay loop is active.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Replays while replayCount is below repNumber, and replayCount is never reset here,
                // so it counts across all plays. With repNumber 10 and replayCount starting at 0, the
                // track restarts 10 times after the first run: 11 plays in all.
                if(replayCount<repNumber ) {
                    replayCount += 1;
                    mediaPlayer.seekTo(0);

                    mediaPlayer.start();

                }
            }
        });


    }

    public void pauseMusic(View view) {

        if (mediaPlayer!= null && mediaPlayer.isPlaying()) {

            mediaPlayer.pause();
            // Saved right after pausing so that playMusic can seek back to this position.
            pausedPosition = mediaPlayer.getCurrentPosition();
        } else {

            Toast.makeText(MainActivity.this, "Mantra is already paused", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;
        getMenuInflater().inflate(R.menu.main_menu,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String url="https://play.google.com/store/apps/details?id="+getPackageName();
        String shareBody="Listening to " +getString(R.string.app_name) +" daily will improve our health. Forward this powerful mantra to everyone  " +url;
        Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        //Set the package of the Whatsapp,so that not show all the list of share by App
        shareIntent.setPackage("com.whatsapp");
        startActivity(shareIntent);
        // Every menu item shares, whichever one is chosen.
        return true;

    }

    public void lyrics(View view) {

        Intent intent = new Intent(MainActivity.this, ChalisaActivityRead.class);
        startActivity(intent);
    }
}
