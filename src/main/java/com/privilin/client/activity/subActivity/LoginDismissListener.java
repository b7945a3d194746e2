/*
 * Dialog button handler for the login screen that only dismisses the dialog. onClick never reads
 * the stored activity.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDismissListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
