/*
 * Third login-screen dialog handler that only dismisses the dialog. Its activity field is never
 * read.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class LoginDismissListenerC implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDismissListenerC(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
