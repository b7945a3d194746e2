/*
 * Image-load listener for one comment photo cell: it enables taps only after the image arrives,
 * using the outer CommentAdapter's photo listener, and removes them when loading fails; start and
 * cancel do nothing.
 */
package com.privilin.client.aiba.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CommentPhotoLoadListener implements ImageLoadingListener {
	final CommentAdapter.PhotoGridAdapter adapter;
	final CommentAdapter.PhotoViewHolder holder;

	CommentPhotoLoadListener(CommentAdapter.PhotoGridAdapter adapter, CommentAdapter.PhotoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String s, View view) {}

	// Loading failed: the photo is not clickable
	@Override
	public void onLoadingFailed(String s, View view, FailReason b) {
		// A cell recycled from a loaded photo would otherwise keep its old tap handler after this
		// load fails.
		this.holder.image.setOnClickListener(null);
	}

	// Loading complete: the photo becomes clickable
	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		this.holder.image.setOnClickListener(this.adapter.getOuter().photoClickListener);
	}

	@Override
	public void onLoadingCancelled(String s, View view) {}
}
