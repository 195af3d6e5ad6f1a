package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer's TrackSelectionArray (only named as a type by the code). */
public final class TrackSelectionArray {
}
