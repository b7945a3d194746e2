/*
 * Dialog button handler for RemoteControlActivity whose only effect is dismissing the dialog that
 * was clicked.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// Dismisses a RemoteControlActivity dialog
class RemoteControlDialogDismisser implements DialogInterface.OnClickListener {

    final RemoteControlActivity activity;

    RemoteControlDialogDismisser(RemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so this fits any button of the dialog.
        dialog.dismiss();
    }
}
