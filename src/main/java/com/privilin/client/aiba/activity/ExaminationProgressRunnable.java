/*
 * Background loop that paces the examination scroll by sending tick messages to the activity's
 * scroll handler.
 */
package com.privilin.client.aiba.activity;

import android.os.Message;

class ExaminationProgressRunnable implements Runnable {
    final AiBaExaminationActivity activity;

    ExaminationProgressRunnable(AiBaExaminationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Stops when scrollRunning is cleared or when scrollIndex, advanced only by the handler,
        // reaches the list size.
        while (activity.scrollRunning) {
            if (activity.scrollIndex < activity.itemList.size()) {
                Message message = new Message();
                message.what = 100;

                activity.scrollHandler.sendMessage(message);

                try {
                    // About 40 ms per tick, so a 25-item list needs at least one second.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Sent once at the end, after which the loop exits.
                Message message = new Message();
                message.what = 200;

                activity.scrollHandler.sendMessage(message);

                break;
            }
        }
    }
}
