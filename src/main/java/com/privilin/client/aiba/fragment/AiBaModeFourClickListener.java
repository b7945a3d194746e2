/*
 * Closes the mode dialog first, then stores 4 in fragment.mode and applies it through setMode, so
 * the dialog is gone before the mode change runs.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaModeFourClickListener implements View.OnClickListener {
    final AiBaControlFragment fragment;
    final ChoiceDialog dialog;

    AiBaModeFourClickListener(AiBaControlFragment fragment, ChoiceDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
        fragment.mode = 4;
        fragment.setMode(fragment.mode);
    }
}
