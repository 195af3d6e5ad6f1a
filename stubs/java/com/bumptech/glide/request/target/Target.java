package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/** Stand-in for Glide's Target. getSize gives {width, height}; a side of 0 or less (SIZE_ORIGINAL) means the image's own. */
public interface Target<R> {
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource, Transition<? super R> transition);

    int[] getSize();
}
