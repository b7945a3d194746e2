/*
 * Countdown handler for the welcome screen, driven by message 0 with the seconds left in arg1.
 * Each tick posts the next one a second later, and when the count reaches zero it calls
 * decideStartPage. If the activity is not visible, no new tick is posted and the countdown stops.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;

// Countdown handler
class WelcomeCountdownHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeCountdownHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Removes any pending tick first, so only one countdown chain stays queued.
                removeMessages(0);
                if (activity.visible) {
                    // Count down one second
                    int sec = msg.arg1 - 1;
                    // For example, arg1 3 posts 2 and then 1; the message with arg1 1 gives 0 and
                    // opens the start page.
                    if (sec > 0) {
                        Message nMsg = activity.handler.obtainMessage();
                        nMsg.arg1 = sec;
                        nMsg.what = 0;
                        sendMessageDelayed(nMsg, 1000L);
                    } else {
                        // Go to start page
                        activity.decideStartPage();
                    }
                }
                break;
            default:
        }
    }
}
