/*
 * Dialog button listener that dismisses the dialog and then calls returnToMain on the
 * NotificationActivity it was built with.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class ConfirmExitClickListener implements DialogInterface.OnClickListener {

    final NotificationActivity activity;

    ConfirmExitClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.returnToMain();
    }
}
