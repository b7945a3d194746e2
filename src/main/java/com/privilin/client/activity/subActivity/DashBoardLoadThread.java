/*
 * Background thread that runs shareScreenshot between messages 1 and 2. The handler shows a
 * loading dialog during the work and dismisses it afterwards. shareRetryCount is reset to 3 first.
 */
package com.privilin.client.activity.subActivity;

class DashBoardLoadThread extends Thread {
    final DashBoardActivity activity;

    DashBoardLoadThread(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
        activity.shareRetryCount = 3;
        activity.shareScreenshot();
        activity.handler.sendEmptyMessage(2);
    }
}
