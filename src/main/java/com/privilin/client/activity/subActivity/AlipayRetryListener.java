package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// Choose to retry pay
class AlipayRetryListener implements DialogInterface.OnClickListener {

    final AlipayChargeActivity activity;

    AlipayRetryListener(AlipayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is closed before returnToCoupon() runs.
        activity.returnToCoupon();
    }
}
