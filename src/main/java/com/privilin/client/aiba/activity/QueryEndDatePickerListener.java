/*
 * Date-picker callback that sets the end of QueryActivity's query range, updating the end date
 * label and endTime.
 */
package com.privilin.client.aiba.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

class QueryEndDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final QueryActivity activity;
    final View view;

    QueryEndDatePickerListener(QueryActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.view.setSelected(false);
        activity.updateDateText(activity.endDateView, year, month, day);
        Calendar calendar = Calendar.getInstance();
        // The month arrives zero-based from DatePicker and Calendar.set reads it the same way;
        // 23:59:59 makes endTime reach the last second of the chosen day.
        calendar.set(year, month, day, 23, 59, 59);
        activity.endTime = calendar.getTimeInMillis();
    }
}
