/*
 * On click, dismisses the dialog and posts a PwdModifyCallTask to run 500 ms later, so the call
 * starts after the dialog is gone.
 */
package com.privilin.client.activity.subActivity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PwdModifyCallDialogListener implements View.OnClickListener {

    final PwdModifyActivity activity;
    final Dialog dialog;

    PwdModifyCallDialogListener(final PwdModifyActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
        // new Handler() binds to the Looper of the calling thread, which here is the UI thread
        // delivering the click.
        new Handler().postDelayed(new PwdModifyCallTask(this), 500);
    }
}
