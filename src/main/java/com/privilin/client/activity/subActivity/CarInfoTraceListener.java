/*
 * Click listener that reports the click to NBSEventTrace and writes a fixed info line to the log
 * under CarUserInfoDetailActivity.TAG. It changes no state.
 */
package com.privilin.client.activity.subActivity;

import android.util.Log;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CarInfoTraceListener implements View.OnClickListener {
    final CarUserInfoDetailActivity.InfoAdapter holder;

    CarInfoTraceListener(CarUserInfoDetailActivity.InfoAdapter infoAdapter) {
        this.holder = infoAdapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Log.i(CarUserInfoDetailActivity.TAG, "ttttttttt");
    }
}
