/*
 * Timer task that sets MainActivity's backPressCount back to 0 when it fires; it runs on the
 * Timer's own thread, not the UI thread.
 */
package com.privilin.client.aiba.activity;

import java.util.TimerTask;

class MainResetCounterTask extends TimerTask {
    final MainActivity activity;

    MainResetCounterTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
