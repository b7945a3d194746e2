/*
 * Second login-screen dialog handler that only dismisses the dialog. It behaves the same as
 * LoginDismissListener.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class LoginDismissListenerB implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDismissListenerB(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
