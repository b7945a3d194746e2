/*
 * Negative button of a download confirmation: it reports false to the stored callback and then
 * dismisses the dialog.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener{

    final OfflineManagerActivity activity;
    final OfflineManagerActivity.ConfirmCallback callback;

    CancelDownloadListener(final OfflineManagerActivity activity, final OfflineManagerActivity.ConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer is reported before the dialog is dismissed.
        callback.onResult(false);
        dialog.dismiss();
    }
}
