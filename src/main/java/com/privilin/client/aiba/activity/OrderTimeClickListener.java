/*
 * Handles the order-time option in OrderDetailActivity's dialog, using the order's pick_type to
 * choose between a time-setting screen and an in-place reset.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OrderTimeClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final ChoiceDialog dialog;

    OrderTimeClickListener(OrderDetailActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
        // pick_type is compared as a string, so it must be non-null; with "1" the picked time
        // comes back through onActivityResult under request code 9832, and otherwise the time is
        // reset and the view redrawn right away.
        if (activity.order.pick_type.equals("1")) {
            Intent intent = new Intent(activity, AiBaSetOrderTimeActivity.class);
            intent.putExtra("order", activity.order);
            activity.startActivityForResult(intent, 9832);
        } else {
            activity.resetOrderTime();
            activity.updateOrderTimeView();
        }
    }
}
