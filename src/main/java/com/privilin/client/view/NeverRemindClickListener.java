/*
 * Handles the 不再提醒 button of the maintenance hint dialog: stores false for the show-hint
 * preference through the handler's popup view, then dismisses.
 */
package com.privilin.client.view;

import android.content.DialogInterface;

class NeverRemindClickListener implements android.content.DialogInterface.OnClickListener {
    final PopupHandler owner;

    NeverRemindClickListener(PopupHandler handler) {
        owner = handler;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        VintagePopupView.storeShowHint(owner.owner, false);
        dialogInterface.dismiss();
    }
}
