/*
 * Key listener for the update dialog that reports every key as handled.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes every key event of the dialog
class UpdateShowKeyListener implements DialogInterface.OnKeyListener {

    final UpdateShowActivity activity;

    UpdateShowKeyListener(UpdateShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so keys cannot close the dialog.
        return true;
    }

}
