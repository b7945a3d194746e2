/*
 * On a click, reports the click to NBSEventTrace, closes the dialog and, 500 ms later, runs
 * DelayedCopyRunnable with the stored text.
 */
package com.privilin.client.activity.maintab;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DelayedDismissClickListener implements View.OnClickListener {
    final MainExaminationFragment fragment;
    final Dialog dialog;
    final String text;

    DelayedDismissClickListener(MainExaminationFragment fragment, Dialog dialog, String text) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        dialog.dismiss();
        // new Handler() binds to the Looper of the click's thread, so the copy runs on that same
        // thread after the dialog is gone.
        new Handler().postDelayed(new DelayedCopyRunnable(this), 500L);
    }
}
