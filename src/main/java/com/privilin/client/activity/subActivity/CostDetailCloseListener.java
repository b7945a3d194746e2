/*
 * Close button of the cost detail screen. It reports the click to the NetworkBench event tracer
 * and then finishes the owning activity.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CostDetailCloseListener implements View.OnClickListener {
    final CostDetailActivity activity;

    CostDetailCloseListener(CostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.finish();
    }
}
