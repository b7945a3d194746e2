/*
 * Handler that, for any message whatever its code, opens the login screen without the first extra
 * and then finishes the welcome screen.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class WelcomeLoginHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeLoginHandler(WelcomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
