package com.bumptech.glide;

/** Stand-in for Glide's Priority: loads of an earlier value run first (NORMAL when none is set). */
public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
