/*
 * Plays one audio track with a cross-fading image slideshow, a full-screen ad and a banner ad.
 * onCreate starts the slideshow, shows a blocking loading dialog while the full-screen ad loads,
 * and loads the banner. playMusic and pauseMusic are button handlers that share the static
 * MediaPlayer and pausedPosition. The completion listener restarts the track while replayCount is
 * below repNumber, and the two loop buttons change repNumber. The menu sends a share text to
 * another app, and lyrics opens the reading screen.
 */
package com.TeltaRex.saibabamantra;

import android.app.Activity;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class ChalisaActivity extends Activity {
    Animation fadeIn, fadeOut;
    ViewFlipper viewFlipper;
    /**
     * Being static, these values outlive any one activity instance and are shared by all of them;
     * pausedPosition holds the milliseconds read from getCurrentPosition.
     */
    static int pausedPosition, repNumber;
    private Button btnLoop, btnLoop2;
    /**
     * It is only ever incremented, so replays add up across play taps and activity instances in
     * the same process instead of starting again at 0.
     */
    private static int replayCount;
    public ProgressDialog loadingDialog;
    private ShareActionProvider mShareActionProvider;

    private InterstitialAd mInterstitialAd;
    private boolean show_fullscreen_ads = false;


    /**
     * This is null until the first playMusic call, and is then reused by every later call.
     */
    static MediaPlayer mediaPlayer;

    /**
     * The isLoaded check means a call before the ad has loaded does nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chalisa);

        this.viewFlipper = this.findViewById(R.id.ViewFlipper1);
        this.fadeIn = AnimationUtils.loadAnimation(this,
                R.anim.fade_in);
        this.fadeOut = AnimationUtils.loadAnimation(this,
                R.anim.fade_out);
        viewFlipper.setAutoStart(true);
        this.viewFlipper.setInAnimation(this.fadeIn);
        this.viewFlipper.setOutAnimation(this.fadeOut);
        // Each flip comes 4000 ms after the last and uses the fade-in and fade-out animations set
        // above.
        this.viewFlipper.setFlipInterval(4000);
        this.viewFlipper.startFlipping();

        btnLoop = findViewById(R.id.loop);
        btnLoop2 = findViewById(R.id.loop2);

        // Ads are initialised here, before either the interstitial or the banner asks for an ad.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_id));
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(" Loading Advertisement...");
        // The dialog cannot be dismissed by the user; it stays until the interstitial either loads
        // or fails, and both callbacks dismiss it, as does onDestroy.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // On success the dialog closes first and then the ad is shown; on failure only the dialog
        // closes, and no retry is made.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadingDialog.dismiss();
                showInterstitial();
            }

            @Override
            public void onAdOpened() {

            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
        // Setup the banner AdView with an AdRequest
        AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build());

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity if it ends while
        // the ad is still loading.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    public void playMusic(View v) {

        // The first tap starts from the beginning with 108 replays; later taps resume from the
        // last pause position, once: after that they start from the beginning.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gayatrichalisa);
            mediaPlayer.start();
            repNumber = 108;

        } else if (!mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(pausedPosition);
            pausedPosition = 0;
            mediaPlayer.start();
        }

        // The loop buttons get their listeners only here, so taps on them before the first play
        // tap have no effect from this code.
        btnLoop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The limit is compared with the accumulated replayCount. If 20 replays have
                // already happened, setting 10 stops any further replays.
                repNumber = 10;
            }
        });

        btnLoop2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                repNumber = 55;
            }
        });


        // This is set again on every play tap and replaces the previous listener on the same
        // player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {


                // With replayCount at 0 and repNumber 10, the track plays once and then 10 more times.
                if(replayCount < repNumber)    {
                    replayCount++;
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            }
        });
    }


    public void pauseMusic(View v) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // The position is read after pausing so the next playMusic call resumes from there; a
            // null or idle player only gets the toast.
            pausedPosition = mediaPlayer.getCurrentPosition();
        } else {
            Toast.makeText(this, "Mantra is already paused", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }



    public boolean onOptionsItemSelected(MenuItem item) {
        // Whichever menu item is chosen, a text holding this app's store link is sent to the
        // single package set on the intent, and true is returned.
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String shareBody = "Listening to " + getString(R.string.app_name) +" daily will improve our health. Forward this powerful mantra to everyone  " + url;
        Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setPackage("com.whatsapp");
        startActivity(shareIntent);


        return true;
    }


    public void lyrics(View v){
        // This opens ChalisaActivityRead1, not ChalisaActivityRead.
        Intent intent = new Intent(ChalisaActivity.this,ChalisaActivityRead1.class);
        startActivity(intent);
    }
    
}
