/*
 * Publishes ticks 0, 1, 2 and so on through the SyncTask's publishProgress about once a second
 * while task.running is true. The flag is checked once per loop, and an interrupt is only logged,
 * so it does not end the loop.
 */
package com.privilin.client.activity.subActivity;

class ContactProgressThread extends Thread {
    final ContactManagerActivity.SyncTask task;

    ContactProgressThread(ContactManagerActivity.SyncTask task1) {
        this.task = task1;
    }

    @Override
    public void run() {
        int i = 0;
        // 更新进度     	
        while (task.running) {
            task.publishProgress(new Integer[]{i++});
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
