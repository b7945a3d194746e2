package com.privilin.client.aiba.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Acts on the holder's image field, not on the view passed into the callbacks.
 */
class CommentPhotoLoadListener implements com.d.a.b.f.a_2 {
	final CommentAdapter.PhotoGridAdapter adapter;
	final CommentAdapter.PhotoViewHolder holder;

	CommentPhotoLoadListener(CommentAdapter.PhotoGridAdapter adapter, CommentAdapter.PhotoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void a(String s, View view) {}

	// Loading failed: the photo is not clickable
	@Override
	public void a(String s, View view, com.d.a.b.a.b_2 b) {
		this.holder.image.setOnClickListener(null);
	}

	// Loading complete: the photo becomes clickable
	@Override
	public void a(String s, View view, Bitmap bitmap) {
		// The listener belongs to the outer CommentAdapter, so it is reached through getOuter.
		this.holder.image.setOnClickListener(this.adapter.getOuter().photoClickListener);
	}

	@Override
	public void b(String s, View view) {}
}
