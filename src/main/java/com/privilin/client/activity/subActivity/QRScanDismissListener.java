/*
 * Runs when a QR scan dialog closes and restarts the camera, but only while the activity's mode is
 * 0.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// QR scan popup window dismiss listener
class QRScanDismissListener implements DialogInterface.OnDismissListener {

    final QRScanActivity activity;

    QRScanDismissListener(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // In other modes the camera is not started here.
        if (activity.mode == 0) {
            activity.startCamera();
        }
    }
}
