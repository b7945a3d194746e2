/*
 * Confirm button handler for the update dialog that closes the dialog and then calls installApk on
 * the activity.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// Dismisses the dialog and starts the update
class UpdateShowConfirmListener implements DialogInterface.OnClickListener {

    final UpdateShowActivity activity;

    UpdateShowConfirmListener(UpdateShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs after dismiss, so the dialog is already gone when installation starts.
        activity.installApk();
    }

}
