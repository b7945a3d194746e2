/*
 * Drives one photo page of AiBaPhotoActivity while its full image loads. On start it shows a small
 * preview and a spinner. On success it hides both and removes the photo view's click handler. On
 * failure it keeps the preview, tags photoView with the current page and makes a tap on the photo
 * view close the activity.
 */
package com.privilin.client.aiba.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.privilin.client.aiba.image.ImageLoaderHelper;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.moofun.R;

import uk.co.senab.photoview.PhotoView;

class PhotoImageLoadListener implements ImageLoadingListener
{
    final AiBaPhotoActivity activity;
    final ImageView imageView;
    final ProgressBar progressBar;
    final View view;
    final PhotoView photoView;

    PhotoImageLoadListener(AiBaPhotoActivity activity, ImageView imageView, ProgressBar progressBar, PhotoView photoView, View view)
    {
        this.activity = activity;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.photoView = photoView;
        this.view = view;
    }

    @Override public void onLoadingStarted(String imageUri, View view)
    {
        imageView.setVisibility(View.VISIBLE);
        // The tag records which index the preview belongs to, so onLoadingFailed can tell whether
        // the failed page is the one on screen.
        imageView.setTag(activity.loopIndex);
        ImageLoaderHelper.displaySampleImage(activity.photoUrls.get(activity.loopIndex).small_url, imageView);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        // This unboxes the tag set in onLoadingStarted, so that call must come first; the toast
        // appears only when the tagged index equals activity.position.
        if ((Integer)imageView.getTag() == activity.position) {
            ToastUtil.showShortToast("加载失败");
        }
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        photoView.setTag(activity.currentPage + "");
        this.view.findViewById(R.id.photo_view).setOnClickListener(new PhotoCloseClickListener(this));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        this.view.findViewById(R.id.photo_view).setOnClickListener(null);
    }

    @Override public void onLoadingCancelled(String s, View view) {}
}
