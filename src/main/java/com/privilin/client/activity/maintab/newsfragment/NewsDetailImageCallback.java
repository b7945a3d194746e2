/*
 * Puts the loaded detail image into the news fragment's first_image view; the URL argument is
 * ignored.
 */
package com.privilin.client.activity.maintab.newsfragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.privilin.client.util.ImageCache;
import com.privilin.moofun.R;

class NewsDetailImageCallback implements ImageCache.BitmapCallback  {
	
	final FragmentNews news;
	
	NewsDetailImageCallback(FragmentNews fragmentNews) {
		this.news = fragmentNews;
	}

	@Override
	public void onBitmapLoaded(Bitmap arg0,String arg1) {
		
		try {
			// Once rootView is null the update is skipped, and a missing first_image view only
			// logs an error.
			if (news.rootView != null)
				
				((ImageView)news.rootView.findViewById(R.id.first_image)).setImageBitmap(arg0);
		} catch (NullPointerException e) {
			Log.e("error", "ImageView= null");
		}
	}
	
}
