/*
 * Extends Glide's RequestOptions so that every fluent call returns GlideOptions, keeping chained
 * calls typed as this class. Static factories start a fresh instance and apply a single setting to
 * it. Six factories (center crop, center inside, circle crop, fit center, no animation, no
 * transformation) instead build one shared instance on their first call, keep it in a public
 * static field and return that same object on later calls. The shared instances are made with
 * autoClone, so a caller who changes one gets an altered copy while the cached instance keeps its
 * single setting. Each instance override only casts what the RequestOptions method returns.
 */
package com.fenvetra.marathivideostatus.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

/**
 * Object.clone keeps the runtime class, so copies made inside RequestOptions are still
 * GlideOptions and the casts in the overrides below hold.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions centerCropTransform() {
    if (centerCropTransform2 == null) {
      centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropTransform2;
  }

  /**
   * Null until centerCropTransform has run once, so reading the field directly bypasses the lazy
   * build.
   */
  public static GlideOptions centerCropTransform2;

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions centerInsideTransform() {
    if (centerInsideTransform1 == null) {
      centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideTransform1;
  }

  public static GlideOptions centerInsideTransform1;

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions circleCropTransform() {
    if (circleCropTransform3 == null) {
      circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropTransform3;
  }

  public static GlideOptions circleCropTransform3;

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions fitCenterTransform() {
    if (fitCenterTransform0 == null) {
      fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterTransform0;
  }

  public static GlideOptions fitCenterTransform0;

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions noAnimation() {
    if (noAnimation5 == null) {
      noAnimation5 = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimation5;
  }

  public static GlideOptions noAnimation5;

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions noTransformation() {
    if (noTransformation4 == null) {
      noTransformation4 = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformation4;
  }

  public static GlideOptions noTransformation4;

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static <T> GlideOptions option(Option<T> option, T value) {
    return (GlideOptions) new GlideOptions().set(option, value);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions decodeTypeOf(Class<?> clazz) {
    return new GlideOptions().decode(clazz);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
    return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions priorityOf(Priority priority) {
    return new GlideOptions().priority(priority);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions placeholderOf(int id) {
    return new GlideOptions().placeholder(id);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions errorOf(Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions errorOf(int id) {
    return new GlideOptions().error(id);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
    return new GlideOptions().skipMemoryCache(skipMemoryCache);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions overrideOf(int width, int height) {
    // Loads at this fixed pixel size instead of measuring the target view.
    return new GlideOptions().override(width, height);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions overrideOf(int size) {
    // One value serves as both width and height, e.g. overrideOf(200) requests a 200 by 200 image.
    return new GlideOptions().override(size);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions signatureOf(Key signature) {
    return new GlideOptions().signature(signature);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
    // Scales the target size by the multiplier, e.g. 0.5 on a 400 by 300 view loads a 200 by 150
    // image.
    return new GlideOptions().sizeMultiplier(sizeMultiplier);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions timeoutOf(int value) {
    return new GlideOptions().timeout(value);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions encodeQualityOf(int value) {
    // Quality used when lossy encoding writes bitmaps to the disk cache.
    return new GlideOptions().encodeQuality(value);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions frameOf(long value) {
    // Picks the video frame at this time offset, in microseconds, when the model is a video.
    return new GlideOptions().frame(value);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions formatOf(DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
    // A single Bitmap transformation, applied like the transform override below.
    return new GlideOptions().transform(transformation);
  }

  @SuppressWarnings({"WeakerAccess", "CheckResult"})
  @Override
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @Override
  public GlideOptions apply(BaseRequestOptions<?> other) {
    return (GlideOptions) super.apply(other);
  }

  @Override
  public GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  @Override
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @Override
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    // When true, the load fails rather than fetching a source that is not already cached.
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  public GlideOptions placeholder(int id) {
    return (GlideOptions) super.placeholder(id);
  }

  @Override
  public GlideOptions fallback(Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  @Override
  public GlideOptions fallback(int id) {
    return (GlideOptions) super.fallback(id);
  }

  @Override
  public GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override
  public GlideOptions error(int id) {
    return (GlideOptions) super.error(id);
  }

  @Override
  public GlideOptions theme(Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @Override
  public GlideOptions skipMemoryCache(boolean flag) {
    // When true, the request neither reads from nor writes to the in-memory cache.
    return (GlideOptions) super.skipMemoryCache(flag);
  }

  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  @Override
  public GlideOptions signature(Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @Override
  public <Y> GlideOptions set(Option<Y> option, Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions decode(Class<?> clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @Override
  public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @Override
  public GlideOptions encodeQuality(int quality) {
    return (GlideOptions) super.encodeQuality(quality);
  }

  @Override
  public GlideOptions frame(long value) {
    return (GlideOptions) super.frame(value);
  }

  @Override
  public GlideOptions format(DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @Override
  public GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  public GlideOptions timeout(int value) {
    return (GlideOptions) super.timeout(value);
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  /**
   * CheckResult is suppressed here as on the static factories, matching their use of the returned
   * object.
   */
  @SuppressWarnings("CheckResult")
  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  @SafeVarargs
  public final GlideOptions transform(Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transform(transformations);
  }

  @Override
  @Deprecated
  @SafeVarargs
  public final GlideOptions transforms(Transformation<Bitmap>... transformations) {
    // Forwards to the deprecated RequestOptions.transforms with the same casting as the other
    // overrides.
    return (GlideOptions) super.transforms(transformations);
  }

  @Override
  public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @Override
  public <Y> GlideOptions optionalTransform(Class<Y> resourceClass,
      Transformation<Y> transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  @Override
  public GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  public <Y> GlideOptions transform(Class<Y> resourceClass,
                                           Transformation<Y> transformation) {
    // Scoped to one resource class, so the transformation runs only for resources of that type.
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }
}
