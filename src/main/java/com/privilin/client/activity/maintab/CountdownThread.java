/*
 * Started by CommandSendTimerTask once sending ends, it posts 101 and then, 70 seconds later, 100
 * to the fragment's handler, waiting on its own thread.
 */
package com.privilin.client.activity.maintab;

class CountdownThread extends Thread {
    final CommandSendTimerTask task;

    CountdownThread(CommandSendTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // show the waiting dialog, then report the result after 70 seconds
        try {
            task.fragment.handler.sendEmptyMessage(101);
            Thread.sleep(70000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // This is sent even after an interruption, so the result dialog still appears, only
        // sooner.
        task.fragment.handler.sendEmptyMessage(100);
    }
}
