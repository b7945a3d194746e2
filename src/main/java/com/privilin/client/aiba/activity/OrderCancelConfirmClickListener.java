/*
 * Handles the cancel-order choice in OrderDetailActivity's choice dialog by closing that dialog
 * and opening a yes/no confirmation.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OrderCancelConfirmClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final ChoiceDialog dialog;

    OrderCancelConfirmClickListener(OrderDetailActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
        // Both buttons receive this listener; the yes handler reaches the activity through
        // parent.activity, and the cancellation only starts from there.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        AlertDialogBuilder tipsDialog = builder.create()
                .setTitle("温馨提醒")
                .setMessage("是否要取消订单？")
                .setPositiveButton("是", new OrderCancelYesClickListener(this))
                .setNegativeButton("否", new OrderCancelNoClickListener(this));
        tipsDialog.show();
    }
}
