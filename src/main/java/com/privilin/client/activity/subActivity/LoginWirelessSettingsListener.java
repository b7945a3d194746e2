/*
 * Dialog button that opens the system wireless settings with startActivityForResult and request
 * code 0. It then dismisses the dialog and logs out the session through AppSession.logout.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;
import android.content.Intent;

import com.privilin.client.appengine.AppSession;

class LoginWirelessSettingsListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginWirelessSettingsListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent("android.settings.WIRELESS_SETTINGS"), 0);
        dialog.dismiss();
        AppSession.logout(activity);
    }
}
