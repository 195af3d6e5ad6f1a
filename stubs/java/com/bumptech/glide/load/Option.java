package com.bumptech.glide.load;

/** Stand-in for Glide's Option: a key for a value kept with the request options. */
public final class Option<T> {
}
