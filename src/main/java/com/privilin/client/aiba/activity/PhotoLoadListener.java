package com.privilin.client.aiba.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.privilin.client.aiba.util.ToastUtil;

import uk.co.senab.photoview.PhotoView;

class PhotoLoadListener implements com.d.a.b.f.a_2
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

    @Override public void a(String s, View view)
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * On failure the placeholder stays visible and the photo view is tagged with the current page
     * as a string.
     */
    @Override
    public void a(String s, View view, com.d.a.b.a.b_2 failReason)
    {
        ToastUtil.showShortToast("加载失败");
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        photoView.setTag(activity.currentPage + "");
    }

    @Override
    public void a(String s, View view, Bitmap bitmap)
    {
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Success clears the tag set by a failure, so only a page whose last load failed keeps a
        // tag.
        photoView.setTag(null);
    }

    @Override public void b(String s, View view) {}
}
