/*
 * Shows the text with a banner ad and two size buttons. Zoom out resets the size to 16 scaled
 * units, and zoom in adds one pixel per tap.
 */
package com.TeltaRex.saibabamantra;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ChalisaActivityRead extends Activity {
    TextView txtview;
    Button btnZoomOut;
    Button btnZoomIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chalisa_read);

        AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        btnZoomOut = findViewById(R.id.btnZoom_Out);
        btnZoomIn = findViewById(R.id.btnZoom_In);
        txtview = findViewById(R.id.chalisaa);
        btnZoomOut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The one-argument setTextSize uses scaled pixels. On a density of 2 at normal
                // font scale this gives 32 px, and one zoom-in tap after that makes 33 px.
                txtview.setTextSize(16);

            }
        });

        btnZoomIn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // getTextSize() is in pixels, so grow in pixels too
                txtview.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtview.getTextSize() + 1);
            }
        });
    }
}
