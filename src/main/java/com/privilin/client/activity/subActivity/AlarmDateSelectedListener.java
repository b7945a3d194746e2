/*
 * Handles a date picked in the alarm list's date picker. It stores the chosen calendar on the
 * activity, reloads the alarms for it, and then writes the date into the activity's date label as
 * text.
 */
package com.privilin.client.activity.subActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.privilin.client.view.datepicker.DatePickerDialog2;

// Alarm list activity date selection
class AlarmDateSelectedListener implements DatePickerDialog2.OnPickListener {

    final AlarmListActivity activity;

    AlarmDateSelectedListener(AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPick(Calendar calendar) {
        // The new date is stored before loadAlarms() is called.
        activity.calendar = calendar;
        activity.loadAlarms();

        // The pattern zero-pads month and day to two digits, so month 3 prints as 03.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = format.format(calendar.getTime());
        activity.dateText.setText(dateStr);
    }
}
