package com.privilin.client.aiba.activity;

import android.view.View;

class PhotoViewTapListener implements uk.co.senab.photoview.d_2.f
{
    final AiBaPhotoActivity activity;

    PhotoViewTapListener(AiBaPhotoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Any tap on the photo closes the activity, wherever it lands.
     */
    @Override public void a(View view, float x, float y)
    {
        activity.finish();
    }
}
