package com.privilin.client.activity.subActivity;

import android.graphics.Bitmap;

import com.privilin.client.util.ImageCache;

class PicScanResultCallback implements ImageCache.BitmapCallback {

    final PicScanActivity activity;

    PicScanResultCallback(final PicScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // Fits the image first, then centres it, so centring works on the fitted size; the url
        // goes unread.
        activity.imageView.setImageBitmap(bitmap);
        activity.fitToScreen();
        activity.centerImage();
        activity.imageView.setImageMatrix(activity.matrix);
    }
}
