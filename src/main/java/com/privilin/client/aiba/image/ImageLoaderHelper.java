/*
 * Configures and wraps the Universal Image Loader singleton so that callers can show remote images
 * in an ImageView with one call. init builds the global configuration: disk and memory caches,
 * thread pool, download timeouts and default display options. It then hands the configuration to
 * the loader it gets from getImageLoader. The display helpers pick a DisplayImageOptions preset
 * from the option builders and pass it to the shared loader. init must run before any display
 * helper, because those helpers use the static imageLoader field directly.
 */
package com.privilin.client.aiba.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.privilin.moofun.R;

import java.io.File;

public class ImageLoaderHelper {

	/**
	 * Sized once at class load and used below as the download thread pool size, so there is one
	 * loader thread per available core.
	 */
	private static final int cpuCount = Runtime.getRuntime()
			.availableProcessors();
	private static boolean initialized = false;
	private static ImageLoader imageLoader;

	/**
	 * Lazily fetches the library's singleton under the class lock, so concurrent first calls store
	 * the same instance.
	 */
	public static ImageLoader getImageLoader() {
		if (imageLoader == null) {
			synchronized (ImageLoaderHelper.class) {
				if (imageLoader == null) {
					imageLoader = ImageLoader.getInstance();
				}
			}
		}

		return imageLoader;
	}

	/**
	 * 初始化 ImageLoader
	 */
	public static void init(Context context) {
		// ImageLoader配置参数
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "privilin/bitmap/");

		// 52428800 below is 50 × 1024 × 1024 bytes and 4194304 is 4 × 1024 × 1024 bytes; 480 × 800
		// is the maximum width and height used when decoding bitmaps for the memory cache.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		builder.diskCache(new UnlimitedDiskCache(cacheDir));
		builder.diskCacheFileCount(100);
		builder.diskCacheSize(52428800);
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		builder.memoryCacheExtraOptions(480, 800);
		builder.threadPoolSize(cpuCount);
		builder.threadPriority(3);
		builder.memoryCacheSize(4194304);
		// connectTimeout (5 s), readTimeout (30 s)
		builder.imageDownloader(new BaseImageDownloader(context, 5000, 30000));
		// Used by the library when a display call passes no options of its own; every helper in
		// this class passes explicit options.
		builder.defaultDisplayImageOptions(createDefaultOptions());

		ImageLoader loader = getImageLoader();
		// Finishes the order init depends on: the config is built only after every builder setting
		// above, and getImageLoader also fills the static field the display helpers read.
		loader.init(builder.build());
	}

	/**
	 * Preset with a 5-pixel corner radius and stretch-to-exact scaling; failureRes is shown while
	 * loading, on an empty URI and on failure.
	 */
	public static DisplayImageOptions createDisplayOptions(int failureRes) {
		return buildOptionsWithLoading(failureRes, ImageScaleType.EXACTLY_STRETCHED,
				5);
	}

	public static DisplayImageOptions createRoundedOptions(int failureRes,
			int radius) {
		return buildOptionsWithLoading(failureRes,
				ImageScaleType.EXACTLY_STRETCHED, radius);
	}

	/**
	 * Builds options where 0 for failureRes means no placeholders, a null scaleType keeps the
	 * library default, and a radius of 0 keeps the default displayer. RGB_565 uses 2 bytes per
	 * pixel instead of ARGB_8888's 4, which halves the cache cost of each bitmap.
	 */
	public static DisplayImageOptions buildOptions(int failureRes,
			ImageScaleType scaleType, int radius) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		if (failureRes != 0) {
			builder.showImageForEmptyUri(failureRes);
			builder.showImageOnFail(failureRes);
		}

		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		if (scaleType != null) {
			builder.imageScaleType(scaleType);
		}

		builder.bitmapConfig(Bitmap.Config.RGB_565);
		if (radius != 0) {
			builder.displayer(new RoundedBitmapDisplayer(radius));
		}

		return builder.build();
	}

	/**
	 * Same rules as buildOptions, except that a non-zero failureRes is also shown while the image
	 * is loading, not only for empty URIs and failures.
	 */
	public static DisplayImageOptions buildOptionsWithLoading(
			int failureRes, ImageScaleType scaleType, int radius) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		if (failureRes != 0) {
			builder.showImageForEmptyUri(failureRes);
			builder.showImageOnLoading(failureRes);
			builder.showImageOnFail(failureRes);
		}

		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		if (scaleType != null) {
			builder.imageScaleType(scaleType);
		}

		builder.bitmapConfig(Bitmap.Config.RGB_565);
		if (radius != 0) {
			builder.displayer(new RoundedBitmapDisplayer(radius));
		}

		return builder.build();
	}

	/**
	 * 创建默认的配置参数
	 */
	public static DisplayImageOptions createDefaultOptions() {
		// Serves as the config-wide fallback set in init: the same sample drawable for loading,
		// empty and failed states, with 5-pixel rounded corners.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.aiba_order_submit_picture_sample)
				.showImageOnLoading(R.drawable.aiba_order_submit_picture_sample)
				.showImageOnFail(R.drawable.aiba_order_submit_picture_sample)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).build();
	}

	public static void displayImage(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView,
				createDisplayOptions(R.drawable.aiba_user_square));
	}

	public static void displayImageWithPlaceholder(String uri,
			ImageView imageView, int placeholder) {
		// The placeholder is shown only for an empty URI or a failure, not during loading, because
		// this path uses buildOptions.
		imageLoader.displayImage(uri, imageView, buildOptions(placeholder,
				ImageScaleType.EXACTLY_STRETCHED, 0));
	}

	public static void displayUserImage(String uri,
			ImageView imageView) {
		// A radius of 1000 exceeds half the side of typical avatar images, so the corners are
		// drawn fully round.
		imageLoader.displayImage(uri, imageView, createRoundedOptions(
				R.drawable.aiba_user_default, 1000));
	}

	public static void displayDriverImage(String uri,
			ImageView imageView) {
		imageLoader.displayImage(uri, imageView, createRoundedOptions(
				R.drawable.aiba_driver_face, 1000));
	}

	public static void displaySampleImage(String uri,
			ImageView imageView) {
		// A null scaleType and a 0 radius leave the library defaults for scaling and display; only
		// the placeholders are set.
		DisplayImageOptions options = buildOptionsWithLoading(
				R.drawable.aiba_order_submit_picture_sample, null, 0);
		imageLoader.displayImage(uri, imageView, options);
	}

	public static void displayImageWithListener(String uri,
			ImageView imageView, ImageLoadingListener listener) {
		// Passing 0, null and 0 gives no placeholders and only caching plus RGB_565; the listener
		// receives the load events.
		DisplayImageOptions options = buildOptionsWithLoading(0, null, 0);
		imageLoader.displayImage(uri, imageView, options, listener);
	}
}
