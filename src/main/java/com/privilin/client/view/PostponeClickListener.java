/*
 * Handles 稍后提醒: it only dismisses the dialog and leaves the show-hint preference unchanged, so the
 * hint can appear again.
 */
package com.privilin.client.view;

import android.content.DialogInterface;

class PostponeClickListener implements android.content.DialogInterface.OnClickListener {
    final PopupHandler owner;

    PostponeClickListener(PopupHandler handler) {
        owner = handler;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
