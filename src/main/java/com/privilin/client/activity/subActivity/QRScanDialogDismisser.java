/*
 * Dialog button handler for the QR scan screen that only dismisses the dialog.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// QR scan popup window click listener
class QRScanDialogDismisser implements DialogInterface.OnClickListener {

    final QRScanActivity activity;

    QRScanDialogDismisser(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing fires any dismiss listener set on the dialog, such as QRScanDismissListener.
        dialog.dismiss();
    }
}
