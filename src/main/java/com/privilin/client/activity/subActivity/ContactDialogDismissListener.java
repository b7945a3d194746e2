/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed; the held
 * ContactManagerActivity is not touched.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class ContactDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final ContactManagerActivity activity;

    ContactDialogDismissListener(ContactManagerActivity contactManagerActivity) {
        this.activity = contactManagerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
