/*
 * Runnable posted by RemoteControlCallClickListener that places a phone call from the remote
 * control activity to a fixed number through AppUtils.callPhone.
 */
package com.privilin.client.activity.subActivity;

import com.privilin.client.util.AppUtils;

// Calls the service number
class RemoteControlCallRunnable implements Runnable {

    final RemoteControlCallClickListener click;

    RemoteControlCallRunnable(RemoteControlCallClickListener click) {
        this.click = click;
    }

    @Override
    public void run() {
        // Uses the listener's activity as the context for the call.
        AppUtils.callPhone(click.activity, "0000-00000000");
    }
}
