/*
 * Hands the simulated touch to the UI thread: a TimerTask runs on the Timer's own thread, while
 * onTouch and the record button must be used on the UI thread.
 */
package com.privilin.client.aiba.fragment;

import java.util.TimerTask;

class TouchSimulationTimerTask extends TimerTask {
    final OrderThirdStep step;

    TouchSimulationTimerTask(OrderThirdStep step) {

        this.step = step;
    }

    @Override
    public void run() {
        step.activity.runOnUiThread(new TouchSimulationRunnable(this)); // 向UI线程提交一个任务
    }
}
