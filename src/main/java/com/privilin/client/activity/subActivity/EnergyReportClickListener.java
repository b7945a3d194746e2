/*
 * Report button for the energy screen that shows the report through the activity's reportHelper.
 * While reportHelper is null, the click is traced but otherwise ignored.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class EnergyReportClickListener implements View.OnClickListener {
    final EnergyConsuptionActivity activity;

    EnergyReportClickListener(EnergyConsuptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (activity.reportHelper != null) {
            activity.reportHelper.showReport();
        }
    }
}
