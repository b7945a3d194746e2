/*
 * Timer task that asks the dashboard handler for a data refresh, with message 506, once more than
 * 60 seconds have passed since lastReceiveTime.
 */
package com.privilin.client.activity.subActivity;

import java.util.TimerTask;

class DashBoardClockTask extends TimerTask {
    final DashBoardActivity activity;

    DashBoardClockTask(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // ask for a refresh at most once a minute
            long currentTime = System.currentTimeMillis();
            if (currentTime - activity.lastReceiveTime > 60000L) {
                // The time is updated before sending. If the last send was at 0 s, a run at 30 s
                // skips, and a run at 61 s sends and resets the time. Exceptions are swallowed
                // silently.
                activity.lastReceiveTime = currentTime;
                activity.handler.sendEmptyMessage(506);
            }
        } catch (Exception ex) {
        }
    }
}
