package com.bumptech.glide.load.resource.bitmap;

/** Stand-in for Glide's DownsampleStrategy: the scale from the source size to the target size. */
public abstract class DownsampleStrategy {
    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);
}
