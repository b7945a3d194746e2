/*
 * Cancel button for a dialog built by the contact adapter. It only dismisses the dialog, and
 * onClick never reads the stored adapter.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class ContactManagerDismissListener implements DialogInterface.OnClickListener {
    final ContactManagerActivity.ContactAdapter owner;

    ContactManagerDismissListener(ContactManagerActivity.ContactAdapter p1) {
        owner = p1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
