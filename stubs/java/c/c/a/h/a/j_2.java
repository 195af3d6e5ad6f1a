package c.c.a.h.a;

import android.graphics.drawable.Drawable;

/** Stand-in for Glide's SimpleTarget: a target of a fixed size (Integer.MIN_VALUE: the image's own). */
public abstract class j_2<Z> implements l_2<Z> {
    private final int width, height;

    public j_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public int[] getSize() {
        return new int[] {width, height};
    }
}
