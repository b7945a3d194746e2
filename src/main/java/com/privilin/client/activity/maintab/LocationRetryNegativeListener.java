/*
 * Cancel button of CarPositionLocationHandler's timeout dialog; it only closes the dialog and does
 * not open the city list.
 */
package com.privilin.client.activity.maintab;

import android.content.DialogInterface;

class LocationRetryNegativeListener implements DialogInterface.OnClickListener {
    final CarPositionLocationHandler handler;

    LocationRetryNegativeListener(CarPositionLocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
