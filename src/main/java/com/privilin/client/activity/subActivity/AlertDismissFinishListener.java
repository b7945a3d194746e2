/*
 * Runs when an alert dialog is dismissed and finishes the owning AlertActivity, so closing the
 * dialog also closes the screen.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// Dismiss listener, terminate this page
class AlertDismissFinishListener implements DialogInterface.OnDismissListener {

    final AlertActivity activity;

    AlertDismissFinishListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishing here ties the screen's lifetime to this dialog.
        activity.finish();
    }
}
