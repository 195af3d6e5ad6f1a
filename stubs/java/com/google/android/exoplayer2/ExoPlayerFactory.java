package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** Stand-in for ExoPlayer's ExoPlayerFactory. */
public final class ExoPlayerFactory {
    /** newSimpleInstance(context, trackSelector). */
    public static SimpleExoPlayer a(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
