/*
 * Wraps the caller's listener for the negative button of AlertDialogBuilder. A click first closes
 * the dialog if dismissOnClick is set, then always calls the caller's listener, so that listener
 * runs after any dismissal.
 */
package com.privilin.client.aiba.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NegativeButtonListener implements View.OnClickListener {

    final AlertDialogBuilder dialog;
    final View.OnClickListener listener;

    NegativeButtonListener(AlertDialogBuilder dialog, View.OnClickListener listener) {
        super();
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
NBSEventTrace.onClickEvent(v);
		if(dialog.dismissOnClick)
			dialog.dialog.dismiss();
		listener.onClick(v);
    }

}
