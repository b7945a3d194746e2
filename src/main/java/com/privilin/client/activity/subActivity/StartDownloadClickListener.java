/*
 * Starts one city's offline map download on click. While mobileNetwork is set, it asks first
 * through confirmMobileDownload and leaves the start to StartDownloadCallback; otherwise it starts
 * the city at once.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class StartDownloadClickListener implements View.OnClickListener{

    final OfflineManagerActivity activity;
    final MKOLUpdateElement element;

    StartDownloadClickListener(final OfflineManagerActivity activity, final MKOLUpdateElement element) {
        this.activity = activity;
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (activity.mobileNetwork) {
            StartDownloadCallback callback = new StartDownloadCallback(this);
            activity.confirmMobileDownload(callback);
        } else {
            activity.offlineMap.start(element.cityID);
            // The adapter is notified so that its rows redraw with the new download state.
            activity.downloadAdapter.notifyDataSetChanged();
        }
    }
}
