package com.bumptech.glide.request.transition;

/** Stand-in for Glide's DrawableCrossFadeFactory: the cross-fade's duration and whether the placeholder fades too. */
public class DrawableCrossFadeFactory {
    public final int duration;
    public final boolean crossFadeEnabled;

    protected DrawableCrossFadeFactory(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    /** As in Glide: the duration is given, cross-fading the placeholder is off unless enabled. */
    public static class Builder {
        private final int durationMillis;
        private boolean isCrossFadeEnabled;

        public Builder(int durationMillis) {
            this.durationMillis = durationMillis;
        }

        public Builder setCrossFadeEnabled(boolean isCrossFadeEnabled) {
            this.isCrossFadeEnabled = isCrossFadeEnabled;
            return this;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(durationMillis, isCrossFadeEnabled);
        }
    }
}
