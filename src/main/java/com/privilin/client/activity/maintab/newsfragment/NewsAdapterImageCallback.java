/*
 * Delivers list thumbnails: getView tags each image view with its URL, so this callback finds the
 * view by that tag and sets the bitmap.
 */
package com.privilin.client.activity.maintab.newsfragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.privilin.client.util.ImageCache;

class NewsAdapterImageCallback implements ImageCache.BitmapCallback {
	
	final FragmentNews.NewsAdapter adapter;
	
	NewsAdapterImageCallback(FragmentNews.NewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap arg0, String arg1) {
		
		// If no visible row carries the URL, the lookup returns null and only an error is logged.
		try {
			((ImageView)adapter.fragment.listView.findViewWithTag(arg1)).setImageBitmap(arg0);
		} catch (Exception e) {
			Log.e("error", "ImageView = null");
		}
	}
	
}
