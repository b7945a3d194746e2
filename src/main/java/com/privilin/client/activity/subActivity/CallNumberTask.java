/*
 * Runnable that, when run, places a phone call from the listener's NotificationActivity to a fixed
 * number through AppUtils.callPhone.
 */
package com.privilin.client.activity.subActivity;

import com.privilin.client.util.AppUtils;

class CallNumberTask implements Runnable {

    final CallServiceClickListener listener;

    CallNumberTask(final CallServiceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppUtils.callPhone(listener.activity, "0000-00000000");
    }
}
