package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy; the stand-in player loads nothing. */
public class DefaultLoadErrorHandlingPolicy {
}
