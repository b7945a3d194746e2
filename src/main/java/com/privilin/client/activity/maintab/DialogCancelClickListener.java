/*
 * Dialog button handler that only dismisses its dialog and does nothing else with the car-position
 * fragment.
 */
package com.privilin.client.activity.maintab;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final MainCarPositionFragment fragment;

    DialogCancelClickListener(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
