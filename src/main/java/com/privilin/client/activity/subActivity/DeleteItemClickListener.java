/*
 * Works like the delete click on the city list, but is reached through a DownloadAdapter's
 * activity: it removes the city's offline map and, only on success, refreshes the lists and
 * redraws cityView.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DeleteItemClickListener implements View.OnClickListener{

    final OfflineManagerActivity.DownloadAdapter holder;
    final MKOLUpdateElement element;

    DeleteItemClickListener(final OfflineManagerActivity.DownloadAdapter holder, final MKOLUpdateElement element) {
        this.holder = holder;
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Nothing is updated when remove returns false.
        if (holder.activity.offlineMap.remove(element.cityID)) {
            holder.activity.refreshLists(true);
            holder.activity.cityView.invalidate();
        }
    }
}
