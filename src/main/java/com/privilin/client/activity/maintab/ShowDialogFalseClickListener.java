/*
 * Opens the fragment's date-time picker for the end time; clearing searchingFlag makes
 * CarPositionTimeListener store the pick in endTimeText.
 */
package com.privilin.client.activity.maintab;

import android.content.DialogInterface;

class ShowDialogFalseClickListener implements DialogInterface.OnClickListener {
    final MainCarPositionFragment fragment;

    ShowDialogFalseClickListener(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dateTimePicker.show();
        fragment.searchingFlag = false;
    }
}
