/*
 * Dialog button handler on the welcome screen that closes the dialog and passes option 2 to
 * showWhatsnewOrExit.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// Dismisses the dialog and chooses option two
class WelcomeOptionTwoListener implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    WelcomeOptionTwoListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Called after dismiss, so the dialog no longer shows when option 2 is handled.
        activity.showWhatsnewOrExit(2);
    }

}
