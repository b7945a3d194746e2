/*
 * Positive button of a confirmation dialog built by the contact adapter. It closes the dialog and
 * then runs the confirmed action on the adapter's activity.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class ContactManagerConfirmListener implements DialogInterface.OnClickListener {
    final ContactManagerActivity.ContactAdapter owner;

    ContactManagerConfirmListener(ContactManagerActivity.ContactAdapter p1) {
        this.owner = p1;
    }

    @Override
    public void onClick(DialogInterface arg1, int whichButton) {
        // The dialog is dismissed before onConfirmed runs.
        arg1.dismiss();
        owner.activity.onConfirmed();
    }
}
