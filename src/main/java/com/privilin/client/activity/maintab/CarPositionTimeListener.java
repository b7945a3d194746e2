/*
 * Stores the time chosen in the picker as either the query start or the query end text of the
 * car-position fragment and pushes it to timerDialog. searchingFlag decides which one, and the
 * ShowDialogTrue and ShowDialogFalse listeners set it before they show the picker.
 */
package com.privilin.client.activity.maintab;

import com.privilin.client.view.timer.DateTimePicker;
import com.privilin.client.view.timer.TimePickerView;

import java.util.Calendar;
import java.util.Date;

class CarPositionTimeListener implements TimePickerView.TimeChangeListener {
    final MainCarPositionFragment fragment;

    CarPositionTimeListener(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeChanged(TimePickerView timePicker, Calendar calendar) {
        // round the minute down to the picker's step
        int minute = calendar.get(Calendar.MINUTE) / DateTimePicker.MINUTE_STEP * DateTimePicker.MINUTE_STEP;
        if (fragment.searchingFlag) {
            // The text is the hour as formatted by HOUR_FORMAT, then a colon, then the rounded
            // minute.
            fragment.startTimeText = MainCarPositionFragment.HOUR_FORMAT.format(new Date(calendar.getTimeInMillis())) + ":" + minute;
            // Minute 0 produces ":0", and the extra "0" turns it into ":00". Other minutes are
            // appended as plain numbers, e.g. minute 30 gives ":30".
            if (fragment.startTimeText.endsWith(":0")) {
                fragment.startTimeText += "0";
            }
            fragment.timerDialog.setStartTime(fragment.startTimeText);
        } else {
            fragment.endTimeText = MainCarPositionFragment.HOUR_FORMAT.format(new Date(calendar.getTimeInMillis())) + ":" + minute;
            if (fragment.endTimeText.endsWith(":0")) {
                fragment.endTimeText += "0";
            }
            fragment.timerDialog.setEndTime(fragment.endTimeText);
        }
    }
}
