/*
 * Opens the fragment's date-time picker for the start time; setting searchingFlag makes
 * CarPositionTimeListener store the pick in startTimeText.
 */
package com.privilin.client.activity.maintab;

import android.content.DialogInterface;

class ShowDialogTrueClickListener implements DialogInterface.OnClickListener {
    final MainCarPositionFragment fragment;

    ShowDialogTrueClickListener(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dateTimePicker.show();
        fragment.searchingFlag = true;
    }
}
