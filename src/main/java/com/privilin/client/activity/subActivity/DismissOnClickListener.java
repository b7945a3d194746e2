/*
 * Dialog button listener for NotificationActivity whose click only dismisses the dialog that
 * invoked it, whichever button was pressed.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final NotificationActivity activity;

    DismissOnClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
