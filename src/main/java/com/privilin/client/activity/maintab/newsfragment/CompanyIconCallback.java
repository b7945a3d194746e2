/*
 * Puts a loaded bitmap into the image_fs_icon view under the company fragment's root view; the URL
 * argument is ignored and any exception is swallowed.
 */
package com.privilin.client.activity.maintab.newsfragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privilin.moofun.R;
import com.privilin.client.util.ImageCache;

class CompanyIconCallback implements ImageCache.BitmapCallback {
	
	 final FragmentCompanyInfo company;
	
	CompanyIconCallback(FragmentCompanyInfo layout) {
		this.company = layout;
	}

	@Override
	public void onBitmapLoaded(Bitmap arg0,String arg1) {
		try {

			ImageView fs_icon = (ImageView) company.rootView.findViewById(R.id.image_fs_icon);
			fs_icon.setImageBitmap(arg0);
			
		} catch (Exception e) {

		}
	}
	
}
