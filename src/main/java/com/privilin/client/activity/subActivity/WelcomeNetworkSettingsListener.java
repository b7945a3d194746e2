/*
 * Dialog button handler on the welcome screen that opens the system wireless settings, closes the
 * dialog and then logs out the session through AppSession.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;
import android.content.Intent;

import com.privilin.client.appengine.AppSession;

// Opens the wireless settings
class WelcomeNetworkSettingsListener implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    WelcomeNetworkSettingsListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        activity.launchActivity(wifiSettingsIntent);
        dialog.dismiss();
        // Logout runs after the settings screen has been launched and the dialog is closed.
        AppSession.logout(activity);
    }
}
