/*
 * Handles a choice in the payment-method dialog. It writes the chosen method's label into the
 * holder's text view and stores the chosen index in the activity's payWay.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class CouponPaymentChoiceListener implements DialogInterface.OnClickListener {
    final CouponActivity.PayViewHolder owner;

    CouponPaymentChoiceListener(CouponActivity.PayViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The label array has one entry, so only which == 0 has a label to show.
        String[] ways = new String[]{"支付宝"};
        owner.payWayText.setText("支付方式：" + ways[which]);
        owner.activity.payWay = which;
    }
}
