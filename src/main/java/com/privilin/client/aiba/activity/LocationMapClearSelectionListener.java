/*
 * Clears the selected flag on the POI at activity.selectedIndex and refreshes the adapter so the
 * row redraws; selectedIndex must be a valid index into poiItems.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LocationMapClearSelectionListener implements View.OnClickListener
{
    final AiBaLocationMapActivity activity;

    LocationMapClearSelectionListener(AiBaLocationMapActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.poiItems.get(activity.selectedIndex).setSelected(false);
        activity.adapter.notifyDataSetChanged();
    }
}
