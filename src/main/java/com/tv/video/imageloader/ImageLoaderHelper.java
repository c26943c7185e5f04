/*
 * Singleton helper that turns a URL and an ImageView into a Glide load with fixed styles: circle
 * crops, bitmap transformations, placeholders, error drawables, ALL disk caching and 500 ms
 * cross-fades. Each load method first gets a GlideRequests through getRequestManager. That call
 * returns null for a missing context, for a fragment without an activity, or for a destroyed
 * activity on API 17 and later, and the load is then skipped. Plain loads share the two LoadImage
 * methods, where the isloadImage switch can blank the URL. Three of the Context methods implement
 * IImageLoader.
 */
package com.tv.video.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.velnemex.adapterlibrary.abslistview.IImageLoader;
import com.tv.video.R;

/**
 * Callers reach the helper through getIstance; the constructor is private and computes isJelly
 * once.
 */
public class ImageLoaderHelper implements IImageLoader {
	/**
	 * volatile lets the double-checked locking in getIstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile ImageLoaderHelper instance;//单例编码技巧
	/**
	 * True on API 17 and later, where Activity.isDestroyed exists; on older devices the destroyed
	 * check is skipped.
	 */
	private boolean isJelly = false;
	private ImageLoaderHelper() {
		isJelly = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	/**
	 * A null return tells the caller to skip the load: there is no fragment, no attached activity,
	 * or the activity is already destroyed.
	 */
	private GlideRequests getRequestManager(Fragment fragment) {
		if (fragment == null) {
			return null;
		}
		if (fragment.getActivity() == null || (isJelly && fragment.getActivity().isDestroyed())) {
			return null;
		}
		return GlideApp.with(fragment);
	}

	private GlideRequests getRequestManager(Context context) {
		if (context == null) {
			return null;
		}
		// Before API 17 no destroyed check is possible, so any non-null context is used as it is.
		if (!isJelly) {
			return GlideApp.with(context);
		}
		// Only an Activity can be checked for destruction; an application context or another
		// context falls through to the same with call.
		if (context instanceof Activity) {
			if (((Activity) context).isDestroyed()) {
				return null;
			}
			return GlideApp.with(context);
		}
		return GlideApp.with(context);
	}

	/**
	 * The check outside the lock is the fast path, and the check inside the lock ensures two
	 * racing threads create only one instance.
	 */
	public static ImageLoaderHelper getIstance() {
		if (instance == null) {
			synchronized (ImageLoaderHelper.class) {
				if (instance == null) {
					instance = new ImageLoaderHelper();
				}
			}
		}
		return instance;
	}

	//glide常用方法
	public void loadWithTransform(Activity context, String url, int hodlderId, Transformation<Bitmap> trans, ImageView imageView) {
		// getRequestManager runs twice, once for the check and once for the load. The later
		// error(hodlderId) replaces the earlier error drawable, so hodlderId shows both while
		// loading and on failure.
		if (getRequestManager(context) != null) {
			getRequestManager(context).load(url).error(R.drawable.img_request_loading_amj).apply(RequestOptions.bitmapTransform(trans)).placeholder(hodlderId).error(hodlderId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		}
	}

	public void loadWithTransform(Activity context, String url, Transformation<Bitmap> trans, ImageView imageView) {
		if (getRequestManager(context) != null) {
			// No placeholder is set here; a failure shows img_request_loading_amj and a success
			// cross-fades in over 500 ms.
			getRequestManager(context).load(url).error(R.drawable.img_request_loading_amj).apply(RequestOptions.bitmapTransform(trans)).diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade(500)).into(imageView);
		}
	}

	public void loadWithTransform(Fragment fragment, String url, Transformation<Bitmap> trans, ImageView imageView) {
		if (getRequestManager(fragment) != null) {
			// Same load as the Activity form, but tied to the fragment's lifecycle and without a
			// cross-fade.
			getRequestManager(fragment).load(url).error(R.drawable.img_request_loading_amj).apply(RequestOptions.bitmapTransform(trans)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		}
	}

	public void loadCricle(Fragment fragment, String url, ImageView imageView, int callbackId) {
		if (getRequestManager(fragment) != null) {
			// callbackId serves as both the placeholder and the error drawable.
			getRequestManager(fragment).load(url).apply(RequestOptions.circleCropTransform()).placeholder(callbackId).error(callbackId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		}
	}

	public void loadCricle(Fragment fragment, String url, ImageView imageView) {
		GlideRequests manager = getRequestManager(fragment);
		if (manager != null) {
			manager.load(url).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		}
	}

	public void loadCricleWithBorder(Context context, String url, ImageView imageView, int borderWidth) {
		GlideRequests manager = getRequestManager(context);
		if (manager != null) {
			manager.load(url).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		}
	}

	@Override
	public void loadCricle(final Context context, final String url, final ImageView imageView) {
		// Any exception thrown while building or starting the load is caught and dropped, so it
		// never reaches the caller.
		try {
			GlideRequests manager = getRequestManager(context);
			if (manager != null) {
				manager.load(url).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade(500)).into(imageView);
			}
		} catch (Exception e) {
		}
	}


	public void loadCricle(final Context context, final String url, final ImageView imageView, int drawId) {
		try {
			GlideRequests manager = getRequestManager(context);
			if (manager != null) {
				manager.load(url).apply(RequestOptions.circleCropTransform()).placeholder(drawId).error(drawId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
			}
		} catch (Exception e) {
		}
	}

	public void resumeRequests(Context context) {
		// There is no null or destroyed check here; GlideApp.with is called directly on the given
		// context, and requests paused by pauseRequests wait until this call.
		GlideApp.with(context).resumeRequests();
	}

	public void pauseRequests(Context context) {
		GlideApp.with(context).pauseRequests();
	}

	public void clearImageCache(Context context) {
		// Glide requires clearDiskCache to run on a background thread, and the memory cache is not
		// cleared here.
		GlideApp.get(context).clearDiskCache();
	}

	/**
	 * When false, the LoadImage methods replace the URL with null, so Glide takes its null-model
	 * path and shows the fallback, or the error drawable if there is none, instead of fetching.
	 */
	private boolean isloadImage = true;//控制是否加载图片

	public void setIsLoadImg(boolean isloadImage) {
		this.isloadImage = isloadImage;
	}

	/**
	 * callbackId shows while loading, but a failure here always shows img_request_loading_amj.
	 */
	private void LoadImage(GlideRequests manager, String url, ImageView imageView, int callbackId) {
		if (!isloadImage) {
			url = null;
		}
		if (manager != null) {
			manager.load(url).placeholder(callbackId).error(R.drawable.img_request_loading_amj)
					.diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade(500)).into(imageView);
		}
	}

	private void LoadImage(GlideRequests manager, String url, ImageView imageView) {
		if (!isloadImage) {
			url = null;
		}
		if (manager != null) {
			manager.load(url).error(R.drawable.img_request_loading_amj)
					.diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade(500)).into(imageView);
		}
	}

	public void loadImage(Fragment fragment, String url, ImageView imageView, int callbackId) {
		LoadImage(getRequestManager(fragment), url, imageView, callbackId);
	}

	public void loadImage(Context context, String url, ImageView imageView, int callbackId) {
		LoadImage(getRequestManager(context), url, imageView, callbackId);
	}

	public void loadImage(Fragment fragment, String url, ImageView imageView) {
		LoadImage(getRequestManager(fragment), url, imageView);
	}

	@Override
	public void loadImage(Context context, String url, ImageView imageView) {
		LoadImage(getRequestManager(context), url, imageView);
	}

	/**
	 * The listener variants set no placeholder or error drawable; returning true from the listener
	 * stops Glide's default update of the view.
	 */
	public void loadImage(Fragment fragment, String url, ImageView imageView, RequestListener<Drawable> listener) {
		GlideRequests manager = getRequestManager(fragment);
		if (manager != null) {
			manager.load(url).listener(listener).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		}
	}

	public void loadImage(Context context, String url, ImageView imageView, RequestListener<Drawable> listener) {
		GlideRequests manager = getRequestManager(context);
		if (manager != null) {
			manager.load(url).listener(listener).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		}
	}

	/**
	 * Uses the same LoadImage path as loadImage with the same arguments, so its result matches
	 * loadImage.
	 */
	public void loadSquareImage(Fragment fragment, String url, ImageView imageView, int callbackId) {
		LoadImage(getRequestManager(fragment), url, imageView, callbackId);
	}

	public void loadSquareImage(Context context, String url, ImageView imageView, int callbackId) {
		LoadImage(getRequestManager(context), url, imageView, callbackId);
	}

	public void loadSquareImage(Fragment fragment, String url, ImageView imageView) {
		LoadImage(getRequestManager(fragment), url, imageView);
	}

	@Override
	public void loadSquareImage(Context context, String url, ImageView imageView) {
		LoadImage(getRequestManager(context), url, imageView);
	}

}
