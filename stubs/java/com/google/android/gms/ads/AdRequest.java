package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdRequest: a request with no targeting set. */
public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
