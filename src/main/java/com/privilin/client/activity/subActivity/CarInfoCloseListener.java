/*
 * Click listener that reports the click to NBSEventTrace and then finishes the held
 * CarUserInfoDetailActivity, closing that screen.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CarInfoCloseListener implements View.OnClickListener {
    final CarUserInfoDetailActivity activity;

    CarInfoCloseListener(CarUserInfoDetailActivity carUserInfoDetailActivity) {
        this.activity = carUserInfoDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.finish();
    }
}
