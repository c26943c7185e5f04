/*
 * Request manager whose builder factory produces GlideRequest, so every entry point (as, load,
 * download) hands callers the module's typed builder. as is the one place a GlideRequest is
 * constructed. The other builder overrides call the superclass and cast, relying on it building
 * through as. Default options passed in are kept as GlideOptions, and plain RequestOptions are
 * converted on the way in.
 */
package com.tv.video.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

//使用RequestManager类加载图像，一般通过Glide.with()返回的GlideRequests来获取GlideRequest实例,而不是直接通过GlideRequest的构造函数新建一个GlideRequest对象

public class GlideRequests extends RequestManager {
  /**
   * Binds the manager to a lifecycle, so its requests pause, resume and clear together with the
   * owning Activity or Fragment.
   */
  public GlideRequests(
      @NonNull Glide glide,
      @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Every typed builder comes from here; the manager passes itself so that the built requests are
   * tracked by its lifecycle.
   */
  @NonNull
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass)
  {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  /**
   * Merges options into the current defaults, whereas setDefaultRequestOptions replaces them
   * outright.
   */
  @NonNull
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions options)
  {
    return (GlideRequests) super.applyDefaultRequestOptions(options);
  }

  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(RequestOptions options)//设置图片加载默认的配置，这样，在每次使用这个 RequestManager 实例时或者添加额外的配置去改变某次图片加载配置时，我们不需要重新提供一遍配置。
  {
    return (GlideRequests) super.setDefaultRequestOptions(options);
  }

  /**
   * Adds a listener to every request this manager starts, alongside any per-request listeners.
   */
  @NonNull
  @Override
  public GlideRequests addDefaultRequestListener(RequestListener<Object> listener)
  {
    return (GlideRequests) super.addDefaultRequestListener(listener);
  }

  @NonNull
  @Override//RequestBuilder<Bitmap> asBitmap();返回一个RequestBuilder并且指定一个Bitmap的class
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @Override
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }


  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // Both branches store a GlideOptions: an instance is kept as it is, and anything else is
    // copied into a fresh GlideOptions through apply.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    // The default load path loads the model as a Drawable, which is why these return
    // GlideRequest<Drawable>; a null model leads to the fallback or error drawable.
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Deprecated
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }


  @NonNull
  @Override
  public GlideRequest<File> downloadOnly() {
    return (GlideRequest<File>) super.downloadOnly();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
    // Shortcut for downloadOnly().load(model), which delivers the cached File rather than a
    // decoded image.
    return (GlideRequest<File>) super.download(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }
}
