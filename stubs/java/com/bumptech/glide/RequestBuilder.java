package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import standin.ServerSetting;

/**
 * Stand-in for Glide's RequestBuilder, and the loading itself. into() shows the placeholder (or the
 * image at once when the memory cache holds it); a background thread then reads the model (a URL
 * over okhttp3 through standin.ServerSetting, with the original URL as the request's tag; else a
 * file path or content URI), decodes it with BitmapFactory near the target's size, applies the
 * transformation and hands it to the target on the main looper. A thumbnail(f) load first hands the
 * target the image at f of that size. On failure the target gets the error drawable (else the
 * fallback for a null model, else the placeholder). The listener is asked before the target. A
 * newer load into the same target replaces an older one. The transition is kept but not animated.
 */
@SuppressWarnings("unchecked")
public class RequestBuilder<T> {
    /**
     * This memory cache is the only cache: unlike Glide, which by default also keeps loaded data
     * on disk, nothing is stored on disk, so a load missing here always reads its source again and
     * onlyRetrieveFromCache fails on any memory miss.
     */
    private static final LruCache<List<Object>, Bitmap> CACHE =
            new LruCache<List<Object>, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(List<Object> key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "glide-load");
                t.setDaemon(true);
                return t;
            });
    /** The current load of each target (an ImageView, or the target object). */
    private static final Map<Object, Object> CURRENT = new WeakHashMap<>();

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    private final Context context;
    private final boolean bitmap;
    private RequestOptions options;
    private Object model;
    private float thumbnail;
    private TransitionOptions transition;
    private RequestListener<T> listener;

    RequestBuilder(Context context, boolean bitmap, RequestOptions defaults) {
        this.context = context;
        this.bitmap = bitmap;
        this.options = new RequestOptions().apply(defaults);
    }

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> thumbnail(float sizeMultiplier) {
        thumbnail = sizeMultiplier;
        return this;
    }

    public RequestBuilder<T> apply(BaseRequestOptions<?> other) {
        options = options.apply(other);
        return this;
    }

    public RequestBuilder<T> transition(TransitionOptions transitionOptions) {
        transition = transitionOptions;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> requestListener) {
        listener = requestListener;
        return this;
    }

    /**
     * Unlike Glide, this neither checks that it runs on the main thread nor adds a centre-crop or
     * fit-centre transformation from the view's scale type; only a transformation set in the
     * options is applied.
     */
    public void into(final ImageView view) {
        new Load(view, new Target<T>() {
            public void onLoadStarted(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }

            public void onResourceReady(T resource, Transition<? super T> t) {
                if (resource instanceof Bitmap) view.setImageBitmap((Bitmap) resource);
                else view.setImageDrawable((Drawable) resource);
            }

            // Glide waits for layout when the view has no size yet; this reads it at once, and a
            // zero or negative layout-param width or height, such as MATCH_PARENT before layout,
            // makes decode use the image's own size on that side.
            public int[] getSize() {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                int h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
                return new int[] {w > 0 ? w : lp != null ? lp.width : 0, h > 0 ? h : lp != null ? lp.height : 0};
            }
        }).start();
    }

    public <Y extends Target<T>> Y into(Y target) {
        new Load(target, target).start();
        return target;
    }

    private Drawable drawable(String key) {
        Object v = options.get(key);
        if (v instanceof Integer && (Integer) v != 0) {
            Object theme = options.get("theme");
            return context.getResources().getDrawable((Integer) v, theme != null ? (android.content.res.Resources.Theme) theme : context.getTheme());
        }
        return (Drawable) (v instanceof Drawable ? v : null);
    }

    private final class Load implements Runnable, Comparable<Load> {
        final Object owner;
        final Target<T> target;
        final int width, height;
        final List<Object> key;
        final boolean useCache = !Boolean.TRUE.equals(options.get("skipMemoryCache"));
        final Handler main = new Handler(Looper.getMainLooper());

        Load(Object owner, Target<T> target) {
            this.owner = owner;
            this.target = target;
            int[] size = target.getSize();
            Object o = options.get("override");
            if (o != null) size = (int[]) o;
            Float m = (Float) options.get("sizeMultiplier");
            width = m == null || size[0] <= 0 ? size[0] : Math.max(1, Math.round(size[0] * m));
            height = m == null || size[1] <= 0 ? size[1] : Math.max(1, Math.round(size[1] * m));
            key = Arrays.asList(model, width, height, options.get(Bitmap.class), options.get("signature"),
                    options.get("format"), options.get("downsample"));
        }

        void start() {
            CURRENT.put(owner, this);
            Bitmap cached = useCache ? CACHE.get(key) : null;
            if (cached != null) {
                done(cached, DataSource.MEMORY_CACHE, null);
                return;
            }
            target.onLoadStarted(drawable("placeholder"));
            if (Boolean.TRUE.equals(options.get("onlyRetrieveFromCache"))) {
                done(null, null, new IOException("Not in the memory cache and onlyRetrieveFromCache is set"));
            } else {
                POOL.execute(this);
            }
        }

        @Override
        public void run() {
            try {
                String s = String.valueOf(model);
                boolean remote = s.startsWith("http://") || s.startsWith("https://");
                byte[] data = model == null ? null : remote ? fetch(s) : read(s);
                if (data == null) throw new IOException("Received null model");
                if (thumbnail > 0) {
                    Bitmap t = decode(data, thumbnail);
                    if (t != null) main.post(() -> {
                        if (CURRENT.get(owner) == this) target.onResourceReady(wrap(t), null);
                    });
                }
                Bitmap b = decode(data, 1);
                if (b == null) throw new IOException("Failed to decode " + s);
                if (useCache) CACHE.put(key, b);
                main.post(() -> done(b, remote ? DataSource.REMOTE : DataSource.LOCAL, null));
            } catch (Exception e) {
                main.post(() -> done(null, null, e));
            }
        }

        private byte[] fetch(String url) throws IOException {
            OkHttpClient client = Glide.client;
            Integer timeout = (Integer) options.get("timeout");
            if (timeout != null) {
                client = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS).build();
            }
            Request request = new Request.Builder().url(ServerSetting.rewrite(url)).tag(url).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("Http request failed with status code: " + response.code());
                return response.body().bytes();
            }
        }

        private byte[] read(String s) throws IOException {
            Uri uri = Uri.parse(s);
            try (InputStream in = uri.getScheme() == null ? new FileInputStream(s) : context.getContentResolver().openInputStream(uri)) {
                return in.readAllBytes();
            }
        }

        /** Decodes at about scale x the target size (sampled down by powers of two), then transforms. */
        private Bitmap decode(byte[] data, float scale) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, o);
            if (o.outWidth <= 0 || o.outHeight <= 0) return null;
            int w = Math.max(1, Math.round((width > 0 ? width : o.outWidth) * scale));
            int h = Math.max(1, Math.round((height > 0 ? height : o.outHeight) * scale));
            DownsampleStrategy strategy = (DownsampleStrategy) options.get("downsample");
            float f = strategy != null ? strategy.getScaleFactor(o.outWidth, o.outHeight, w, h) : Math.max(w / (float) o.outWidth, h / (float) o.outHeight);
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            while (o.inSampleSize * 2 * f <= 1) o.inSampleSize *= 2;
            o.inPreferredConfig = options.get("format") == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length, o);
            Transformation<Bitmap> t = (Transformation<Bitmap>) options.get(Bitmap.class);
            return b == null || t == null ? b : t.transform(b, w, h);
        }

        private T wrap(Bitmap b) {
            return bitmap ? (T) b : (T) new BitmapDrawable(context.getResources(), b);
        }

        /** On the main looper: hands the result (or the failure) to the listener, then the target. */
        private void done(Bitmap b, DataSource source, Exception error) {
            if (CURRENT.get(owner) != this) return;
            CURRENT.remove(owner);
            if (b != null) {
                T resource = wrap(b);
                // isFirstResource is always true here, even after a thumbnail reached the target,
                // whereas Glide passes false once a thumbnail has been set.
                if (listener == null || !listener.onResourceReady(resource, model, target, source, true)) {
                    target.onResourceReady(resource, null);
                }
                return;
            }
            GlideException e = new GlideException("Failed to load resource " + model + ": " + error.getMessage(), error);
            if (listener == null || !listener.onLoadFailed(e, model, target, true)) {
                Drawable d = model == null ? drawable("fallback") : null;
                if (d == null) d = drawable("error");
                target.onLoadFailed(d != null ? d : drawable("placeholder"));
            }
        }

        @Override
        public int compareTo(Load other) {
            return level() - other.level();
        }

        private int level() {
            Priority p = (Priority) options.get("priority");
            return (p == null ? Priority.NORMAL : p).ordinal();
        }
    }
}
