/*
 * Handles the first choice of the dialog built by AiBaNavOptionsClickListener: it dismisses that
 * dialog, then calls openSystemNavigation on the fragment reached through owner.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaNavSystemClickListener implements View.OnClickListener {
    final AiBaNavOptionsClickListener owner;
    final ChoiceDialog dialog;

    AiBaNavSystemClickListener(AiBaNavOptionsClickListener owner, ChoiceDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
        owner.fragment.openSystemNavigation();
    }
}
