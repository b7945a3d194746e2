/*
 * Starts one city's offline map download from a DownloadAdapter row. With mobileNetwork set, it
 * defers to confirmMobileDownload and StartItemCallback; otherwise it starts the city and notifies
 * the adapter directly.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class StartItemClickListener implements View.OnClickListener{

    final OfflineManagerActivity.DownloadAdapter holder;
    final MKOLUpdateElement element;

    StartItemClickListener(final OfflineManagerActivity.DownloadAdapter holder, final MKOLUpdateElement element) {
        this.holder = holder;
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // The flag is read on every click, so while ConfirmDownloadListener's clearing holds,
        // later clicks start without asking.
        if (holder.activity.mobileNetwork) {
            StartItemCallback callback = new StartItemCallback(this);
            holder.activity.confirmMobileDownload(callback);
        } else {
            holder.activity.offlineMap.start(element.cityID);
            holder.notifyDataSetChanged();
        }
    }
}
