package com.bumptech.glide;

import c.c.a.i_2;

/** Stand-in for Glide's Priority under its usual name (a c.c.a.i_2). */
public class Priority extends i_2 {
    public static final Priority HIGH = new Priority(1);

    private Priority(int level) {
        super(level);
    }
}
