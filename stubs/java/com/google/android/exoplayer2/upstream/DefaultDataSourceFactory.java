package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultDataSourceFactory: keeps the user agent it was given. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
