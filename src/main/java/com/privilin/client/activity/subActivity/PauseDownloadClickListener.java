/*
 * Pauses one city's offline map download on click and then refreshes the activity's lists with
 * false.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PauseDownloadClickListener implements View.OnClickListener {

    final OfflineManagerActivity activity;
    final MKOLUpdateElement element;

    PauseDownloadClickListener(final OfflineManagerActivity activity, final MKOLUpdateElement element) {
        this.activity = activity;
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Unlike the delete listeners, the refresh here does not depend on what pause returns.
        activity.offlineMap.pause(element.cityID);
        activity.refreshLists(false);

    }
}
