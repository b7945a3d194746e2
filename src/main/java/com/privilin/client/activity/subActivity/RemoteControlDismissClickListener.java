/*
 * View click handler for RemoteControlActivity that traces the click and closes the dialog given
 * at construction, not the view's own window.
 */
package com.privilin.client.activity.subActivity;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

// Closes the RemoteControlActivity dialog
class RemoteControlDismissClickListener implements View.OnClickListener {

    final RemoteControlActivity activity;
    final Dialog dialog;

    RemoteControlDismissClickListener(RemoteControlActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The dialog was captured when the listener was built, so this closes that exact instance
        // even if the activity later shows another one.
        dialog.dismiss();
    }
}
