package com.bumptech.glide.util;

/** Stand-in for Glide's Preconditions: null checks that throw NullPointerException. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg) {
        return checkNotNull(arg, "Argument must not be null");
    }

    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}
