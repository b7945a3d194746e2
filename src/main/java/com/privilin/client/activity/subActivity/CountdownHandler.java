/*
 * Runs a countdown on PwdFindActivity's button: each 111 message lowers countdown, then either
 * shows the seconds left and posts the next message a second later, or re-enables the button with
 * the resend text.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final PwdFindActivity activity;

    CountdownHandler(final PwdFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                activity.countdown--;
                // Starting from 3, the button shows 2S, then 1S, and is enabled at 0.
                if (activity.countdown > 0) {
                    activity.countdownButton.setText(activity.countdown + "S");
                    sendEmptyMessageDelayed(111, 1000);
                } else {
                    activity.countdownButton.setEnabled(true);
                    activity.countdownButton.setText("重新发送");
                }
                break;
        }
    }
}
