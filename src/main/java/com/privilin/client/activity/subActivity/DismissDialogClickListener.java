/*
 * View click listener for NotificationActivity that records the click with NBSEventTrace and then
 * dismisses the Dialog handed to its constructor; it has no other effect.
 */
package com.privilin.client.activity.subActivity;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DismissDialogClickListener implements View.OnClickListener {

    final NotificationActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(final NotificationActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
    }
}
