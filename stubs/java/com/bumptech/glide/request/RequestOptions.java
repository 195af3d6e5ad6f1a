package com.bumptech.glide.request;

/** Stand-in for Glide's RequestOptions (the options live in BaseRequestOptions). */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    public static RequestOptions circleCropTransform() {
        return new RequestOptions().circleCrop();
    }
}
