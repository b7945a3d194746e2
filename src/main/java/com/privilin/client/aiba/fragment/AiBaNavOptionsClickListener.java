/*
 * Builds and shows a two-choice ChoiceDialog for picking how to navigate. Choice 1 goes to
 * AiBaNavSystemClickListener and choice 2 to AiBaNavAmapClickListener. Each gets this listener and
 * the dialog, so it can dismiss the dialog and reach the fragment through owner.fragment.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaNavOptionsClickListener implements View.OnClickListener {
    final AiBaControlFragment fragment;

    AiBaNavOptionsClickListener(AiBaControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // A new dialog is built on every click, so the choice listeners always hold the dialog
        // that is actually on screen.
        final ChoiceDialog dialog = new ChoiceDialog(fragment.context);
        dialog.setChoice1Text("\u4f7f\u7528\u8f6f\u4ef6\u81ea\u5e26\u5bfc\u822a", R.color.aiba_text_blue);
        dialog.setChoice2Text("\u4f7f\u7528\u9ad8\u5fb7\u5730\u56fe\u5bfc\u822a", R.color.aiba_text_blue);
        dialog.setChoice1Listener(new AiBaNavSystemClickListener(this, dialog));
        dialog.setChoice2Listener(new AiBaNavAmapClickListener(this, dialog));
        dialog.show();
    }
}
