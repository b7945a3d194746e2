/*
 * Negative button of the cancel-order confirmation; it traces the click and starts no task, so the
 * order is left as it is.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OrderCancelNoClickListener implements View.OnClickListener {
    final OrderCancelConfirmClickListener parent;

    OrderCancelNoClickListener(OrderCancelConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
}
