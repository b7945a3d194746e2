/*
 * Click handler for the order submit screen that only reports the click to NBSEventTrace and
 * performs no other action.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OrderSubmitNoopClickListener implements View.OnClickListener {
    final OrderSubmitFragmentActivity activity;

    OrderSubmitNoopClickListener(OrderSubmitFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
}
