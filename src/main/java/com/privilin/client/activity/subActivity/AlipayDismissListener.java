/*
 * Dialog button handler for AlipayChargeActivity that only dismisses the dialog it was attached
 * to.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// Dismisses an AlipayChargeActivity dialog
class AlipayDismissListener implements DialogInterface.OnClickListener {

    final AlipayChargeActivity activity;

    AlipayDismissListener(AlipayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button index gives the same result; the activity is left as it is.
        dialog.dismiss();
    }
}
