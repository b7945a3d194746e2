/*
 * Positive-button listener for the oil tip dialog; it only dismisses it, so the saved preference
 * is untouched and the tip can appear again.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.content.DialogInterface;

class OilDialogConfirmListener implements DialogInterface.OnClickListener {
    final OilFragment fragment;

    OilDialogConfirmListener(OilFragment oilfragment) {
        fragment = oilfragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
