/*
 * Confirm handler for logging out from settings. It closes the dialog, resets AppState, opens
 * LoginActivity with the boolean extra finish set to true, and then asks the runtime for a garbage
 * collection.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;
import android.content.Intent;

import com.privilin.client.appengine.session.AppState;

// Logout
class SettingLogoutListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    SettingLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // State is reset before the login screen starts, so that screen does not see the old
        // session.
        AppState.reset();

        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.putExtra("finish", true);
        activity.startActivity(intent);

        // Only a hint to the runtime; the collection may not happen at once.
        System.gc();
    }
}
