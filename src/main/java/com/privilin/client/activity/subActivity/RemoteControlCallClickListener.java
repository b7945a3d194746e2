/*
 * Click handler for a button in a remote control dialog. It traces the click, closes the dialog
 * and, after a short delay, runs RemoteControlCallRunnable to place a phone call.
 */
package com.privilin.client.activity.subActivity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

// Closes the dialog and places the call shortly afterwards
class RemoteControlCallClickListener implements View.OnClickListener {

    final RemoteControlActivity activity;
    final Dialog dialog;

    RemoteControlCallClickListener(RemoteControlActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
        // The 500 ms delay lets the dialog close before the call screen opens. new Handler() posts
        // to the looper of the thread running this click.
        new Handler().postDelayed(new RemoteControlCallRunnable(this), 500);
    }
}
