package c.c.a.h.a;

import android.graphics.drawable.Drawable;

import c.c.a.h.b.d_2;

/** Stand-in for Glide's Target. getSize gives {width, height}; a side of 0 or less means the image's own. */
public interface l_2<R> {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource, d_2<? super R> transition);

    int[] getSize();
}
