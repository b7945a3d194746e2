/*
 * Click handler for a dialog button that records the click and dismisses the input dialog without
 * reading or saving its text, so whatever was typed is discarded.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ConfirmDialogClickListener implements View.OnClickListener {
    final SettingPersonActivity activity;
    final AlertDialogBuilder inputDialog;

    ConfirmDialogClickListener(SettingPersonActivity activity, AlertDialogBuilder inputDialog) {
        this.activity = activity;
        this.inputDialog = inputDialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        inputDialog.dismiss();
    }
}
