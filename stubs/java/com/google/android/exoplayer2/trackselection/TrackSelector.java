package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer's TrackSelector; the stand-in player has no tracks to select. */
public abstract class TrackSelector {
}
