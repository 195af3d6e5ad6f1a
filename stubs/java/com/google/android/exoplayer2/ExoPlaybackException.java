package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's ExoPlaybackException (only named as a type by the code). */
public final class ExoPlaybackException extends Exception {
}
