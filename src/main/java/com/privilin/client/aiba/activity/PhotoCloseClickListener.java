/*
 * Close handler that PhotoImageLoadListener attaches after a load fails: it records the click,
 * then finishes the photo activity through the holder.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PhotoCloseClickListener implements View.OnClickListener
{
    final PhotoImageLoadListener holder;

    PhotoCloseClickListener(PhotoImageLoadListener holder)
    {
        this.holder = holder;
    }

    @Override public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        holder.activity.finish();
    }
}
