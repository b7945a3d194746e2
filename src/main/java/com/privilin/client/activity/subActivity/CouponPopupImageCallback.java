/*
 * Receives a bitmap loaded by ImageCache and shows it in the title image of the coupon detail
 * popup. The image is sized to the width given at construction, with a height that keeps the
 * picture's proportions.
 */
package com.privilin.client.activity.subActivity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privilin.client.util.ImageCache;
import com.privilin.moofun.R;

class CouponPopupImageCallback implements ImageCache.BitmapCallback {
    final CouponActivity activity;
    final int width;

    CouponPopupImageCallback(CouponActivity activity, int width) {
        this.activity = activity;
        this.width = width;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        ImageView img = (ImageView) activity.detailPopup.getContentView().findViewById(R.id.pop_title_img);
        img.setImageBitmap(bitmap);
        // The intrinsic sizes are read from the drawable that was just set from the bitmap, so the
        // ratio follows the loaded picture.
        Drawable mDrawable = img.getDrawable();
        int mDrawaleHeight = mDrawable.getIntrinsicHeight();
        int mDrawaleWidth = mDrawable.getIntrinsicWidth();
        // scale the height so the image keeps its aspect ratio at the given width
        double ratio = 1.0 * mDrawaleHeight / mDrawaleWidth;
        int proWidth = width;
        // Worked example: a 400x200 image with a width of 1080 gives a ratio of 0.5 and a height
        // of 540. The int cast drops any fraction.
        int proHeight = (int) (proWidth * ratio);
        // The params replace any size set in the layout, so the image always takes exactly
        // proWidth by proHeight.
        LinearLayout.LayoutParams mPara = new LinearLayout.LayoutParams(proWidth, proHeight);
        img.setLayoutParams(mPara);
    }
}
