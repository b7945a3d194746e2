/*
 * Date-picker callback that sets the start of QueryActivity's query range, updating the start date
 * label and startTime.
 */
package com.privilin.client.aiba.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

class QueryStartDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final QueryActivity activity;
    final View view;

    QueryStartDatePickerListener(QueryActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.view.setSelected(false);
        activity.updateDateText(activity.startDateView, year, month, day);
        Calendar calendar = Calendar.getInstance();
        // 00:00:00 puts startTime at the start of the picked day, pairing with the end picker's
        // 23:59:59 so a same-day range covers the whole day; the month stays zero-based for
        // Calendar.
        calendar.set(year, month, day, 0, 0, 0);
        activity.startTime = calendar.getTimeInMillis();
    }
}
