/*
 * View click listener for PwdModifyActivity that records the click with NBSEventTrace and then
 * dismisses the Dialog it was given; the activity itself is never called.
 */
package com.privilin.client.activity.subActivity;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PwdModifyDismissListener implements View.OnClickListener {

    final PwdModifyActivity activity;
    final Dialog dialog;

    PwdModifyDismissListener(final PwdModifyActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
    }
}
