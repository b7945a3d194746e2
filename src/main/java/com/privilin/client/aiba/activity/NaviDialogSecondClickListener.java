/*
 * Second choice of the navigation dialog: after tracing, it closes the dialog and hands off to
 * NaviActivity.navigateWithAmap.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NaviDialogSecondClickListener implements View.OnClickListener {
    final NaviActivity activity;
    final ChoiceDialog dialog;

    NaviDialogSecondClickListener(NaviActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The dialog is dismissed first, so it is no longer showing when the handoff runs.
        dialog.dismiss();
        activity.navigateWithAmap();
    }
}
