/*
 * First choice of NaviActivity's navigation dialog: after tracing the click it closes the dialog
 * and asks the activity to start route calculation.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NaviDialogFirstClickListener implements View.OnClickListener {
    final NaviActivity activity;
    final ChoiceDialog dialog;

    NaviDialogFirstClickListener(NaviActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Dismissal comes before the call, so the dialog is already gone when route calculation
        // starts.
        dialog.dismiss();
        activity.startRouteCalculation();
    }
}
