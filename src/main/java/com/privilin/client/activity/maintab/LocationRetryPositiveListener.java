/*
 * Confirm button of CarPositionLocationHandler's timeout dialog; it closes the dialog and then
 * opens the fragment's city list for a manual choice.
 */
package com.privilin.client.activity.maintab;

import android.content.DialogInterface;

class LocationRetryPositiveListener implements DialogInterface.OnClickListener {
    final CarPositionLocationHandler handler;

    LocationRetryPositiveListener(CarPositionLocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.fragment.openCityList();
    }
}
