/*
 * Handler tied to the login activity. Every message code falls to an empty default, so only
 * Runnables posted to it have any effect.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
        }
    }
}
