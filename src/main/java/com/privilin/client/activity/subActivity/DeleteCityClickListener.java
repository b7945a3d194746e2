/*
 * Click listener that removes one city's offline map and, only when the removal succeeds,
 * refreshes the lists with true and redraws the city view.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DeleteCityClickListener implements View.OnClickListener {

    final OfflineManagerActivity activity;
    final MKOLUpdateElement element;

    DeleteCityClickListener(final OfflineManagerActivity activity, final MKOLUpdateElement element) {
        this.activity = activity;
        this.element = element;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // When remove returns false, the lists and the view are left untouched.
        if (activity.offlineMap.remove(element.cityID)) {
            activity.refreshLists(true);
            activity.cityView.invalidate();
        }
    }
}
