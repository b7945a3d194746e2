/*
 * View click listener that closes the dialog it was built with. It answers a View click rather
 * than a dialog button, so it must hold the dialog itself.
 */
package com.privilin.client.activity.subActivity;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CouponDialogDismissListener implements View.OnClickListener {
    final CouponActivity activity;
    final Dialog dialog;

    CouponDialogDismissListener(CouponActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracer before the dialog is dismissed.
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
    }
}
