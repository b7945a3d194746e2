/*
 * On a click, records it with NBSEventTrace and posts the current order id to pay/generateOrder
 * with method 1; activity.order must already be set.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PayOrderClickListener implements View.OnClickListener
{
    final AiBaPayActivity activity;

    PayOrderClickListener(AiBaPayActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.requestOrderPay("pay/generateOrder", activity.order.order_id, 1, "信息提交中...");
    }
}
