/*
 * On click, dismisses the dialog at once and schedules a CallNumberTask on the activity's handler
 * 500 ms later, so the call starts only after the dialog has closed.
 */
package com.privilin.client.activity.subActivity;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CallServiceClickListener implements View.OnClickListener {

    final NotificationActivity activity;
    final Dialog dialog;

    CallServiceClickListener(final NotificationActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        dialog.dismiss();
        activity.handler.postDelayed(new CallNumberTask(this), 500);

    }
}
