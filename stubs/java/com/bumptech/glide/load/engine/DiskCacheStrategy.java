package com.bumptech.glide.load.engine;

/** Stand-in for Glide's DiskCacheStrategy (the stand-in loader has no disk cache; the choice is kept with the options). */
public final class DiskCacheStrategy {
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy();
}
