/*
 * Dialog button handler for the feedback screen that only dismisses the dialog. The activity it
 * holds is never used in onClick.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class FeedBackDismissListener implements DialogInterface.OnClickListener {
    final FeedBackActivity activity;

    FeedBackDismissListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
