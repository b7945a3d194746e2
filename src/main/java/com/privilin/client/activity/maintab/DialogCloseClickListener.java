/*
 * Dialog button handler that only dismisses its dialog and changes nothing in the car-position
 * fragment.
 */
package com.privilin.client.activity.maintab;

import android.content.DialogInterface;

class DialogCloseClickListener implements DialogInterface.OnClickListener {
    final MainCarPositionFragment fragment;

    DialogCloseClickListener(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
