package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer's TrackGroupArray (only named as a type by the code). */
public final class TrackGroupArray {
}
