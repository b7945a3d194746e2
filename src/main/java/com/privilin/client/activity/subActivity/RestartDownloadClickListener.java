/*
 * Restarts one city's offline map download on click by removing the city and then starting it
 * again.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RestartDownloadClickListener implements View.OnClickListener {

    final OfflineManagerActivity activity;
    final MKOLUpdateElement element;

    RestartDownloadClickListener(final OfflineManagerActivity activity, final MKOLUpdateElement element) {
        this.activity = activity;
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // The result of remove is ignored, so start runs either way, and no list refresh follows.
        activity.offlineMap.remove(element.cityID);
        activity.offlineMap.start(element.cityID);
    }
}
