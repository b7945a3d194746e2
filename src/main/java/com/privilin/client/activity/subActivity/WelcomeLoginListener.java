/*
 * Dialog button handler on the welcome screen that closes the dialog, launches LoginActivity and
 * finishes the welcome activity.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;
import android.content.Intent;

// Go and login to system
class WelcomeLoginListener implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    WelcomeLoginListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.launchActivity(intent);
        // Finishing after the launch removes the welcome screen from the back stack.
        activity.finish();
    }
}
