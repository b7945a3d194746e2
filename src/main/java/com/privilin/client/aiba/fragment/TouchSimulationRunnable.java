/*
 * Feeds OrderThirdStep.onTouch a synthetic ACTION_CANCEL event for the record button, on the UI
 * thread where TouchSimulationTimerTask posts it.
 */
package com.privilin.client.aiba.fragment;

import android.view.MotionEvent;

class TouchSimulationRunnable implements Runnable {
    final TouchSimulationTimerTask task;

    TouchSimulationRunnable(TouchSimulationTimerTask timerTask) {

        this.task = timerTask;
    }

    @Override
    public void run() {
        // The point is one pixel inside the button's top-left corner in its parent's coordinates;
        // down and event times are 0 and no meta keys are set.
        MotionEvent downEvent = MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_CANCEL, task.step.recordButton.getLeft() + 1,
                task.step.recordButton.getTop() + 1, 0);
        task.step.onTouch(task.step.recordButton, downEvent);

        // obtain() draws the event from a pool, so recycle() returns it once onTouch has used it.
        downEvent.recycle();
    }
}
