package com.bumptech.glide.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Stand-in for Glide's BaseRequestOptions. The options set are kept in one map (read by the
 * loader, RequestBuilder, through get(key)), so apply() merges another options object by copying its
 * map. As in Glide, a locked object refuses changes and an auto-cloning one makes each change on
 * a copy. Disk-cache, encoding, video-frame, hardware-bitmap and pool options are kept but this
 * stand-in has none of those parts. Transformations are kept under the resource class.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    private static final Transformation<Bitmap> CENTER_CROP = (b, w, h) -> draw(b, w, h, false);
    private static final Transformation<Bitmap> CIRCLE_CROP = (b, w, h) -> draw(b, Math.min(w, h), Math.min(w, h), true);
    private static final Transformation<Bitmap> FIT_CENTER = (b, w, h) -> {
        float s = Math.min(w / (float) b.getWidth(), h / (float) b.getHeight());
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * s)), Math.max(1, Math.round(b.getHeight() * s)), true);
    };
    private static final Transformation<Bitmap> CENTER_INSIDE = (b, w, h) -> b.getWidth() <= w && b.getHeight() <= h ? b : FIT_CENTER.transform(b, w, h);

    private HashMap<Object, Object> values = new HashMap<>();
    private boolean locked, autoClone;

    /** The value set for an option key (a name, an option object, or a resource class for its transformation). */
    public Object get(Object key) {
        return values.get(key);
    }

    private T change(Consumer<HashMap<Object, Object>> change) {
        if (autoClone) return ((BaseRequestOptions<T>) clone()).change(change);
        if (locked) throw new IllegalStateException("You cannot modify locked T, consider clone()");
        change.accept(values);
        return (T) this;
    }

    private T put(Object key, Object value) {
        return change(m -> m.put(key, value));
    }

    @Override
    public T clone() {
        try {
            BaseRequestOptions<T> c = (BaseRequestOptions<T>) super.clone();
            c.values = new HashMap<>(values);
            c.locked = c.autoClone = false;
            return (T) c;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public T apply(BaseRequestOptions<?> other) {
        return change(m -> m.putAll(other.values));
    }

    public T lock() {
        locked = true;
        return (T) this;
    }

    public T autoClone() {
        if (locked && !autoClone) throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
        autoClone = true;
        return lock();
    }

    /**
     * Glide throws for a multiplier outside 0 to 1; here any value is kept.
     */
    public T sizeMultiplier(float sizeMultiplier) { return put("sizeMultiplier", sizeMultiplier); }
    public T useUnlimitedSourceGeneratorsPool(boolean flag) { return put("unlimitedPool", flag); }
    public T useAnimationPool(boolean flag) { return put("animationPool", flag); }
    public T onlyRetrieveFromCache(boolean flag) { return put("onlyRetrieveFromCache", flag); }
    public T diskCacheStrategy(DiskCacheStrategy strategy) { return put("diskCacheStrategy", strategy); }
    public T priority(Priority priority) { return put("priority", priority); }
    public T placeholder(Drawable drawable) { return put("placeholder", drawable); }
    public T placeholder(int id) { return put("placeholder", id); }
    public T fallback(Drawable drawable) { return put("fallback", drawable); }
    public T fallback(int id) { return put("fallback", id); }
    public T error(Drawable drawable) { return put("error", drawable); }
    public T error(int id) { return put("error", id); }
    public T theme(Resources.Theme theme) { return put("theme", theme); }
    public T skipMemoryCache(boolean flag) { return put("skipMemoryCache", flag); }
    public T override(int width, int height) { return put("override", new int[] {width, height}); }
    public T override(int size) { return override(size, size); }
    public T signature(Key signature) { return put("signature", signature); }
    /**
     * Nothing is checked for null here; Glide rejects a null option or value.
     */
    public <Y> T set(Option<Y> option, Y value) { return put(option, value); }
    public T decode(Class<?> clazz) { return put("decode", clazz); }
    public T encodeFormat(Bitmap.CompressFormat format) { return put("encodeFormat", format); }
    public T encodeQuality(int quality) { return put("encodeQuality", quality); }
    public T frame(long value) { return put("frame", value); }
    public T format(DecodeFormat format) { return put("format", format); }
    public T disallowHardwareConfig() { return put("disallowHardwareConfig", true); }
    public T downsample(DownsampleStrategy strategy) { return put("downsample", strategy); }
    public T timeout(int value) { return put("timeout", value); }
    /**
     * The optional and plain forms act the same here; in Glide only the plain ones make a
     * transformation required, and both also set a matching downsample strategy, which is not set
     * here.
     */
    public T optionalCenterCrop() { return transform(CENTER_CROP); }
    public T centerCrop() { return transform(CENTER_CROP); }
    public T optionalFitCenter() { return transform(FIT_CENTER); }
    public T fitCenter() { return transform(FIT_CENTER); }
    public T optionalCenterInside() { return transform(CENTER_INSIDE); }
    public T centerInside() { return transform(CENTER_INSIDE); }
    public T optionalCircleCrop() { return transform(CIRCLE_CROP); }
    public T circleCrop() { return transform(CIRCLE_CROP); }

    public T transform(Transformation<Bitmap>... transformations) {
        return transform((b, w, h) -> {
            for (Transformation<Bitmap> t : transformations) b = t.transform(b, w, h);
            return b;
        });
    }

    @Deprecated
    public T transforms(Transformation<Bitmap>... transformations) { return transform(transformations); }
    public T optionalTransform(Transformation<Bitmap> transformation) { return transform(transformation); }
    public <Y> T optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) { return transform(resourceClass, transformation); }
    /**
     * Kept for Bitmap only; Glide also registers it for drawable and GIF resources.
     */
    public T transform(Transformation<Bitmap> transformation) { return transform(Bitmap.class, transformation); }
    public <Y> T transform(Class<Y> resourceClass, Transformation<Y> transformation) { return put(resourceClass, transformation); }
    /**
     * Only the Bitmap entry is cleared; Glide clears the transformation for every resource class.
     */
    public T dontTransform() { return put(Bitmap.class, null); }
    public T dontAnimate() { return put("dontAnimate", true); }

    /** Scales b to cover w x h, centred, cut to that rectangle or to the circle inside it. */
    private static Bitmap draw(Bitmap b, int w, int h, boolean circle) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        float s = Math.max(w / (float) b.getWidth(), h / (float) b.getHeight());
        Matrix m = new Matrix();
        m.setScale(s, s);
        m.postTranslate((w - b.getWidth() * s) / 2, (h - b.getHeight() * s) / 2);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Canvas c = new Canvas(out);
        if (circle) {
            BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(m);
            p.setShader(shader);
            c.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, p);
        } else {
            c.drawBitmap(b, m, p);
        }
        return out;
    }
}
