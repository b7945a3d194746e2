/*
 * View click handler that reports the click to NBSEventTrace and then dismisses the dialog it was
 * built with, with no delayed copy afterwards.
 */
package com.privilin.client.activity.maintab;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DismissDialogClickListener implements View.OnClickListener {
    final MainExaminationFragment fragment;
    final Dialog dialog;

    DismissDialogClickListener(MainExaminationFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        dialog.dismiss();
    }
}
