package com.bumptech.glide.request;

import c.c.a.h.h_2;
import c.c.a.i_2;

/** Stand-in for Glide's RequestOptions under its usual name: c.c.a.h.h_2 with the calls the code chains typed. */
public class RequestOptions extends h_2 {
    public static RequestOptions circleCropTransform() {
        return (RequestOptions) new RequestOptions().circleCrop();
    }

    @Override
    public RequestOptions placeholder(int id) {
        return (RequestOptions) super.placeholder(id);
    }

    @Override
    public RequestOptions error(int id) {
        return (RequestOptions) super.error(id);
    }

    @Override
    public RequestOptions priority(i_2 priority) {
        return (RequestOptions) super.priority(priority);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean flag) {
        return (RequestOptions) super.skipMemoryCache(flag);
    }
}
