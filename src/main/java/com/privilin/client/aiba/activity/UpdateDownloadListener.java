/*
 * Click listener that starts the Umeng update download for one UpdateResponse. It uses the
 * aboutActivity of the AboutUpdateListener it was created from as the Context.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

class UpdateDownloadListener
        implements android.view.View.OnClickListener
{
    final AboutUpdateListener listener;
    final UpdateResponse response;

    UpdateDownloadListener(AboutUpdateListener aboutupdatelistener, UpdateResponse updateresponse)
    {
        listener = aboutupdatelistener;
        response = updateresponse;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        // listener.aboutActivity is read when the click happens, not when this listener is built.
        UmengUpdateAgent.startDownload(listener.aboutActivity, response);
    }
}
