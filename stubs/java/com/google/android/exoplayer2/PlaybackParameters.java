package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's PlaybackParameters (only named as a type by the code). */
public final class PlaybackParameters {
}
