package com.bumptech.glide.load;

/** Stand-in for Glide's Key: a signature, part of the memory-cache key by its equals/hashCode. */
public interface Key {
}
