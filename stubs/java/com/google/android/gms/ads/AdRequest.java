package com.google.android.gms.ads;

import c.g.b.c.a.d_2;

/** Stand-in for the ads SDK's AdRequest under its usual name (a c.g.b.c.a.d_2). */
public class AdRequest extends d_2 {
    public static class Builder extends d_2.a_2 {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
