/*
 * Quit button of a login dialog. It dismisses the dialog, passes an explicit QuitActivity intent
 * to the activity's launchIntent, and then finishes the login activity.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;
import android.content.Intent;

import com.privilin.client.activity.QuitActivity;

class LoginQuitListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginQuitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, QuitActivity.class);
        activity.launchIntent(intent);
        // finish runs after launchIntent, so the quit screen is requested before the login
        // activity closes.
        activity.finish();
    }
}
