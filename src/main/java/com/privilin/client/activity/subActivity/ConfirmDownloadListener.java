/*
 * Positive button of a download confirmation: it reports true to the callback, clears the
 * activity's mobileNetwork flag and dismisses the dialog.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {

    final OfflineManagerActivity activity;
    final OfflineManagerActivity.ConfirmCallback callback;

    ConfirmDownloadListener(final OfflineManagerActivity activity, final OfflineManagerActivity.ConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onResult(true);
        // While the flag stays false, start clicks skip the mobile-network prompt.
        activity.mobileNetwork = false;
        dialog.dismiss();

    }
}
