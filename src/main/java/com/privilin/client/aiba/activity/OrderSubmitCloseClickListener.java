/*
 * Close button of the order submit screen: traces the click and finishes
 * OrderSubmitFragmentActivity, which removes it from the back stack.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OrderSubmitCloseClickListener implements View.OnClickListener {
    final OrderSubmitFragmentActivity activity;

    OrderSubmitCloseClickListener(OrderSubmitFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.finish();
    }
}
