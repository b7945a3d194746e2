/*
 * Dialog button handler for the alert screen that only dismisses the dialog it belongs to. The
 * activity stays open.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// Close the alert dialog
class AlertCloseClickListener implements DialogInterface.OnClickListener {

    final AlertActivity activity;

    AlertCloseClickListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button index is ignored, so any button wired to this listener behaves the
        // same way.
        dialog.dismiss();
    }
}
