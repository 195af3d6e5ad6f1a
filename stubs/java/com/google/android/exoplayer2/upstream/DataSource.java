package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's DataSource: only its Factory is named; the stand-in player reads nothing. */
public interface DataSource {
    interface Factory {
    }
}
