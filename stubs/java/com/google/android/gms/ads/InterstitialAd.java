package com.google.android.gms.ads;

import android.content.Context;

import c.g.b.c.a.h_2;

/** Stand-in for the ads SDK's InterstitialAd under its usual name (a c.g.b.c.a.h_2: never loaded). */
public class InterstitialAd extends h_2 {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void loadAd(AdRequest request) {
        a.a(request.a);
    }

    public boolean isLoaded() {
        return a();
    }

    public void show() {
        a.c();
    }
}
