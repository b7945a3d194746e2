/*
 * Refresh button for the energy screen. It reports the click to the tracer and calls the
 * activity's refresh, the same call EnergyTabCheckedListener makes on each tab change.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class EnergyRefreshClickListener implements View.OnClickListener {
    final EnergyConsuptionActivity activity;

    EnergyRefreshClickListener(EnergyConsuptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.refresh();
    }
}
