/*
 * Restarts one city's offline map download, reached through a DownloadAdapter's activity: it
 * removes the city and then starts it again.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RestartItemClickListener  implements View.OnClickListener {

    final OfflineManagerActivity.DownloadAdapter holder;
    final MKOLUpdateElement element;

    RestartItemClickListener(final OfflineManagerActivity.DownloadAdapter holder, final MKOLUpdateElement element) {
        this.holder = holder;
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Start runs whatever remove returns, and, unlike the pause and delete listeners, no list
        // refresh or redraw follows.
        holder.activity.offlineMap.remove(element.cityID);
        holder.activity.offlineMap.start(element.cityID);
    }
}
