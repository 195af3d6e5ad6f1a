package com.bumptech.glide;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/** Stand-in for Glide's TransitionOptions: transitionFactory is the transition factory. */
public abstract class TransitionOptions {
    public DrawableCrossFadeFactory transitionFactory;
}
