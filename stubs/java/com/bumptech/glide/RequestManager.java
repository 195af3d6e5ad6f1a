package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

/** Stand-in for Glide's RequestManager: starts RequestBuilders with its default options. */
public class RequestManager {
    private final Context context;
    private RequestOptions defaults = new RequestOptions();

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestManager setDefaultRequestOptions(RequestOptions options) {
        // Keeps the given object itself; Glide stores an auto-cloning copy, so later changes to
        // options do reach these defaults here.
        defaults = options;
        return this;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, true, defaults);
    }

    public RequestBuilder<Drawable> load(String model) {
        return new RequestBuilder<Drawable>(context, false, defaults).load(model);
    }
}
