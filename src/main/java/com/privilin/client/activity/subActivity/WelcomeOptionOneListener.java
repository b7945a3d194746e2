/*
 * Dialog button handler on the welcome screen that closes the dialog and passes option 1 to
 * showWhatsnewOrExit.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// Dismisses the dialog and chooses option one
class WelcomeOptionOneListener implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    WelcomeOptionOneListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed first, so it is gone before the activity acts on option 1.
        activity.showWhatsnewOrExit(1);
    }

}
