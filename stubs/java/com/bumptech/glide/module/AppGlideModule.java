package com.bumptech.glide.module;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Stand-in for Glide's AppGlideModule. Glide finds modules the manifest way: on first
 * use it instantiates each class named by an application meta-data entry whose value is
 * "GlideModule" and lets it add to the builder of the okhttp3 client all loads go through.
 */
public abstract class AppGlideModule {
    public void registerComponents(Context context, OkHttpClient.Builder client) {
    }
}
