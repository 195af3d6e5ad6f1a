package com.bumptech.glide.load;

/** Stand-in for Glide's Transformation: makes the resource to show in a target of the given size. */
public interface Transformation<T> {
    T transform(T resource, int outWidth, int outHeight);
}
