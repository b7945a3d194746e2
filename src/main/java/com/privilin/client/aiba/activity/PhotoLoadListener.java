/*
 * Shows a spinner while a photo loads and hides it when loading ends. On failure it toasts, keeps
 * the placeholder imageView visible and tags photoView with the current page. On success it hides
 * the placeholder and clears that tag, so a non-null photoView tag marks a page whose image
 * failed.
 */
package com.privilin.client.aiba.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.privilin.client.aiba.util.ToastUtil;

import uk.co.senab.photoview.PhotoView;

class PhotoLoadListener implements ImageLoadingListener
{
    final AiBaPhotoActivity activity;
    final ProgressBar progressBar;
    final ImageView imageView;
    final PhotoView photoView;

    PhotoLoadListener(AiBaPhotoActivity activity, ProgressBar progressBar, ImageView imageView, PhotoView photoView)
    {
        this.activity = activity;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.photoView = photoView;
    }

    @Override public void onLoadingStarted(String s, View view)
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason)
    {
        ToastUtil.showShortToast("加载失败");
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // currentPage + "" makes the int page a String tag; for example, page 3 becomes "3".
        photoView.setTag(activity.currentPage + "");
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        photoView.setTag(null);
    }

    @Override public void onLoadingCancelled(String s, View view) {}
}
