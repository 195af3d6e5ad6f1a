package c.c.a.h;

import com.bumptech.glide.load.engine.GlideException;

/** Stand-in for Glide's RequestListener: returning true keeps the result from the target. */
public interface g_2<R> {
    boolean onLoadFailed(GlideException e, Object model, c.c.a.h.a.l_2<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, c.c.a.h.a.l_2<R> target, c.c.a.d.a_2 dataSource, boolean isFirstResource);
}
