/*
 * Dialog button listener that dismisses the dialog and then calls the activity's finishActivity,
 * so the dialog closes before finishActivity runs.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class ClearCacheClickListener implements DialogInterface.OnClickListener {

    final OfflineManagerActivity activity;

    ClearCacheClickListener(OfflineManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishActivity();
    }
}
