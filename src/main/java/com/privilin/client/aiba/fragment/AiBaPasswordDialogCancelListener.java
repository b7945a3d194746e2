/*
 * Cancel button of the password dialog: it only dismisses the AlertDialogBuilder, so
 * fragment.password and any earlier verification state stay exactly as they were.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaPasswordDialogCancelListener implements View.OnClickListener {
    final AiBaControlFragment fragment;
    final AlertDialogBuilder passwordDialog;

    AiBaPasswordDialogCancelListener(AiBaControlFragment fragment, AlertDialogBuilder passwordDialog) {
        this.fragment = fragment;
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        passwordDialog.dismiss();
    }
}
