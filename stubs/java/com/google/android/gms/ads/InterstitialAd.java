package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's InterstitialAd. No ad is ever requested or loaded, so isLoaded()
 * stays false and show() shows nothing.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /** Not needed: no ad is requested. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Requests nothing. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing shows. */
    public void show() {
    }
}
