package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Timeline (only named as a type by the code). */
public abstract class Timeline {
    public static final class Window {
    }
}
