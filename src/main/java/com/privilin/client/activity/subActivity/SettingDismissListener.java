/*
 * Settings dialog button handler that only dismisses its dialog.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

// Dismiss
class SettingDismissListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    SettingDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button index is treated the same.
        dialog.dismiss();
    }
}
