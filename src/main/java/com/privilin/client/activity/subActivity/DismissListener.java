/*
 * Dialog button listener for OfflineManagerActivity whose click only dismisses the dialog it came
 * from.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final OfflineManagerActivity activity;

    DismissListener(OfflineManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
