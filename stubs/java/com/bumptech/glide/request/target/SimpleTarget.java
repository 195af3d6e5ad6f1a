package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

/** Stand-in for Glide's SimpleTarget: a target of a fixed size (Target.SIZE_ORIGINAL: the image's own). */
public abstract class SimpleTarget<Z> implements Target<Z> {
    private final int width, height;

    public SimpleTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public int[] getSize() {
        return new int[] {width, height};
    }
}
