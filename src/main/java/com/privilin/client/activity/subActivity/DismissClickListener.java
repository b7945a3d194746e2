/*
 * Dialog button listener for MobileMapActivity whose click does nothing but dismiss the dialog
 * that raised it.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MobileMapActivity activity;

    DismissClickListener(final MobileMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
