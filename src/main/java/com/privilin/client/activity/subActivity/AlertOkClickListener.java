/*
 * Dialog button handler for the alert screen whose only effect is dismissing that dialog.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// Dismiss the alert dialog
class AlertOkClickListener implements DialogInterface.OnClickListener {

    final AlertActivity activity;

    AlertOkClickListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity reference is kept but not used, so the screen stays open.
        dialog.dismiss();
    }
}
