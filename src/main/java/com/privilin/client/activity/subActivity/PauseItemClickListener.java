/*
 * Pauses one city's offline map download on click through the DownloadAdapter's activity, then
 * refreshes the lists with false.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PauseItemClickListener implements View.OnClickListener{

    final OfflineManagerActivity.DownloadAdapter holder;
    final MKOLUpdateElement element;

    PauseItemClickListener(final OfflineManagerActivity.DownloadAdapter holder, final MKOLUpdateElement element) {
        this.holder = holder;
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // The result of pause is not checked, so the lists refresh whatever it returns.
        holder.activity.offlineMap.pause(element.cityID);
        holder.activity.refreshLists(false);
    }
}
