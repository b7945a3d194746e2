package com.privilin.client.aiba.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.d.a.a.a.a.b_2;
import com.d.a.a.a.b.c_2;
import com.d.a.b.a.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.d.a.c.g;
import com.privilin.moofun.R;

import java.io.File;

public class ImageLoaderHelper {

	private static final int cpuCount = Runtime.getRuntime()
			.availableProcessors();
	private static boolean initialized = false;
	private static e_2 imageLoader;

	public static e_2 getImageLoader() {
		if (imageLoader == null) {
			synchronized (ImageLoaderHelper.class) {
				if (imageLoader == null) {
					imageLoader = e_2.a();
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
		File cacheDir = g.b(context, "privilin/bitmap/");

		f_2.a_2 builder = new f_2.a_2(context);
		builder.a(new b_2(cacheDir));
		builder.e(100);
		builder.d(52428800);
		builder.a(new c_2());
		builder.a(480, 800);
		builder.a(cpuCount);
		builder.b(3);
		builder.c(4194304);
		// connectTimeout (5 s), readTimeout (30 s)
		builder.a(new com.d.a.b.d.a_2(context, 5000, 30000));
		builder.a(createDefaultOptions());

		e_2 loader = getImageLoader();
		loader.a(builder.a());
	}

	public static com.d.a.b.c_2 createDisplayOptions(int failureRes) {
		return buildOptionsWithLoading(failureRes, d_2.EXACTLY_STRETCHED,
				5);
	}

	public static com.d.a.b.c_2 createRoundedOptions(int failureRes,
			int radius) {
		return buildOptionsWithLoading(failureRes,
				d_2.EXACTLY_STRETCHED, radius);
	}

	public static com.d.a.b.c_2 buildOptions(int failureRes,
			d_2 scaleType, int radius) {
		com.d.a.b.c_2.a_2 builder = new com.d.a.b.c_2.a_2();

		if (failureRes != 0) {
			builder.b(failureRes);
			builder.c(failureRes);
		}

		builder.a(true);
		builder.b(true);
		if (scaleType != null) {
			builder.a(scaleType);
		}

		builder.a(Bitmap.Config.RGB_565);
		if (radius != 0) {
			builder.a(new com.d.a.b.c.b_2(radius));
		}

		return builder.a();
	}

	public static com.d.a.b.c_2 buildOptionsWithLoading(
			int failureRes, d_2 scaleType, int radius) {
		com.d.a.b.c_2.a_2 builder = new com.d.a.b.c_2.a_2();

		if (failureRes != 0) {
			builder.b(failureRes);
			builder.a(failureRes);
			builder.c(failureRes);
		}

		builder.a(true);
		builder.b(true);
		if (scaleType != null) {
			builder.a(scaleType);
		}

		builder.a(Bitmap.Config.RGB_565);
		if (radius != 0) {
			builder.a(new com.d.a.b.c.b_2(radius));
		}

		return builder.a();
	}

	/**
	 * 创建默认的配置参数
	 */
	public static com.d.a.b.c_2 createDefaultOptions() {
		return new com.d.a.b.c_2.a_2()
				.b(R.drawable.aiba_order_submit_picture_sample)
				.a(R.drawable.aiba_order_submit_picture_sample)
				.c(R.drawable.aiba_order_submit_picture_sample)
				.a(true).b(true).a(d_2.EXACTLY_STRETCHED)
				.a(Bitmap.Config.RGB_565).a(new com.d.a.b.c.b_2(5)).a();
	}

	public static void displayImage(String uri, ImageView imageView) {
		imageLoader.a(uri, imageView,
				createDisplayOptions(R.drawable.aiba_user_square));
	}

	public static void displayImageWithPlaceholder(String uri,
			ImageView imageView, int placeholder) {
		imageLoader.a(uri, imageView, buildOptions(placeholder,
				d_2.EXACTLY_STRETCHED, 0));
	}

	public static void displayUserImage(String uri,
			ImageView imageView) {
		imageLoader.a(uri, imageView, createRoundedOptions(
				R.drawable.aiba_user_default, 1000));
	}

	public static void displayDriverImage(String uri,
			ImageView imageView) {
		imageLoader.a(uri, imageView, createRoundedOptions(
				R.drawable.aiba_driver_face, 1000));
	}

	public static void displaySampleImage(String uri,
			ImageView imageView) {
		com.d.a.b.c_2 options = buildOptionsWithLoading(
				R.drawable.aiba_order_submit_picture_sample, null, 0);
		imageLoader.a(uri, imageView, options);
	}

	public static void displayImageWithListener(String uri,
			ImageView imageView, com.d.a.b.f.a_2 listener) {
		com.d.a.b.c_2 options = buildOptionsWithLoading(0, null, 0);
		imageLoader.a(uri, imageView, options, listener);
	}
}
