/*
 * Shows an info screen with a toolbar whose up arrow is turned on and a banner ad that loads on
 * creation. On back, it asks the interstitial held in MainActivity.interstitialAd for a new ad
 * before leaving, so MainActivity must have created that object first.
 */
package com.veldavio.signature.maker.handwriting.free;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DeveloperIntro extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_intro);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdView adview = findViewById(R.id.adView);
        AdRequest req = new AdRequest.Builder().build();
        adview.loadAd(req);
    }

    @Override
    public void onBackPressed() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading here lets an ad be ready when MainActivity next tries to show one after this
        // screen closes.
        MainActivity.interstitialAd.loadAd(adRequest);
        super.onBackPressed();
    }

}
