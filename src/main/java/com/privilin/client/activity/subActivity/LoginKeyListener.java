/*
 * Key listener on a login dialog. Back closes the dialog, re-enables the login button and adds one
 * to baseState.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginKeyListener implements DialogInterface.OnKeyListener {
    final LoginActivity activity;

    LoginKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            activity.loginButn.setEnabled(true);
            activity.baseState = 1 + activity.baseState;
        }
        // Returning false leaves the key unconsumed, so the dialog still handles the key itself.
        return false;
    }
}
