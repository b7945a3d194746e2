/*
 * Touch listener for the detail activity that passes each touch event to NBSEventTrace and logs
 * it.
 */
package com.privilin.client.activity.subActivity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TouchLogListener implements View.OnTouchListener {
    final CarUserInfoDetailActivity activity;

    TouchLogListener(final CarUserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        NBSEventTrace.onTouchEvent(view, event);
        Log.e(CarUserInfoDetailActivity.TAG, "--------setOnTouchListener");
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
