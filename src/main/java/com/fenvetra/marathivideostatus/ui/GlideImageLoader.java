/*
 * Loads a URL into an ImageView through Glide, with an optional CircularProgressBar for download
 * progress. loadSimpleProgress shows the bar and registers a per-URL listener in
 * ProgressAppGlideModule.DispatchingProgressListener.LISTENERS. It then starts a request whose
 * completion callbacks forget that listener and hide the bar. loadSimple runs the same kind of
 * request without the bar. Both apply a 20% thumbnail pass, the caller's RequestOptions and a 300
 * ms cross-fade before loading into the view.
 */
package com.fenvetra.marathivideostatus.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Holds the target view and, optionally, a progress bar for one image load at a time.
 */
public class GlideImageLoader {

    /**
     * Null when built with the one-argument constructor; each use checks for null, so all bar
     * updates are then skipped.
     */
    public CircularProgressBar mProgressBar;

    public ImageView imageView;

    /**
     * Use this constructor with loadSimpleProgress so the bar can be shown, advanced and hidden
     * around the request.
     */
    public GlideImageLoader(ImageView imageView, CircularProgressBar progressBar) {
        this.imageView = imageView;
        this.mProgressBar = progressBar;
    }

    public GlideImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }



    /**
     * Returns without touching either view when url or options is null.
     */
    public void loadSimpleProgress(final String url, RequestOptions options) {
        if (url == null)return;
        if (options == null)return;
        // Runs before the request starts, so the bar is already visible when the first progress
        // callback arrives.
        onConnecting();
        ProgressAppGlideModule.UIonProgressListener listener = new ProgressAppGlideModule.UIonProgressListener() {
            @Override
            public float getGranualityPercentage() {
                return 1.0f;
            }

            @Override
            public void onProgress(long bytesRead, long expectedLength) {
                if (mProgressBar != null) {
                    // Multiplying by 100 before dividing keeps the percentage from truncating to
                    // zero, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                    mProgressBar.setProgress((int) (100 * bytesRead / expectedLength));
                }
            }
        };
        // Registered under the url string, so the same string is passed to forget when the request
        // ends, whether it fails or succeeds.
        ProgressAppGlideModule.DispatchingProgressListener.LISTENERS.put(url, listener);

        // thumbnail(0.2f) asks Glide to show a copy at 20% of the target size while the full image
        // is still loading.
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).load(url).thumbnail(0.2f).apply(options);

        // 300 ms cross-fade, cross-fading of the placeholder disabled
        TransitionOptions transitionOptions = new DrawableTransitionOptions();
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
        Preconditions.checkNotNull(crossFadeFactory);
        transitionOptions.transitionFactory = crossFadeFactory;
        requestBuilder.transition(transitionOptions).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ProgressAppGlideModule.DispatchingProgressListener.forget(url);
                onFinishedSimple();
                // Returning false lets Glide go on to put the error drawable or the image on the
                // view itself; the listener only cleans up.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ProgressAppGlideModule.DispatchingProgressListener.forget(url);
                onFinishedSimple();
                return false;
            }
        }).into(imageView);
    }
    /**
     * Same request setup as loadSimpleProgress, but it neither shows nor advances the progress
     * bar, and a failure is only logged under the "Glide" tag.
     */
    public void loadSimple(final String url, RequestOptions options) {
        if (url == null) return;
        if (options == null) return;

        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext())
                .load(url)
                .thumbnail(0.2f)
                .apply(options);

        // 300 ms cross-fade, cross-fading of the placeholder disabled
        TransitionOptions transitionOptions = new DrawableTransitionOptions();
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
        Preconditions.checkNotNull(crossFadeFactory);
        transitionOptions.transitionFactory = crossFadeFactory;

        requestBuilder.transition(transitionOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ProgressAppGlideModule.DispatchingProgressListener.forget(url);
                Log.e("Glide", e.getMessage());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ProgressAppGlideModule.DispatchingProgressListener.forget(url);
                return false;
            }
        }).into(imageView);
    }



    private void onConnecting() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }





    /**
     * Shared end step for both success and failure of loadSimpleProgress.
     */
    private void onFinishedSimple() {
        // Needs both views; with the one-argument constructor the bar is null, so the ImageView's
        // visibility is left unchanged.
        if (mProgressBar != null && imageView != null) {
            mProgressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
