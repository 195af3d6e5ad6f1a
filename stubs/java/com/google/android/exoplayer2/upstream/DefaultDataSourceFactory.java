package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultDataSourceFactory: keeps the user agent it was given. */
public class DefaultDataSourceFactory {
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
