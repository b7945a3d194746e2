/*
 * Closes AiBaPhotoActivity whenever the attached photo view is tapped, wherever the tap lands; x
 * and y are ignored.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener
{
    final AiBaPhotoActivity activity;

    PhotoViewTapListener(AiBaPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onViewTap(View view, float x, float y)
    {
        activity.finish();
    }
}
