/*
 * On click, advances the given calendar view by one month and shows the text that nextMonth
 * returns in the given label.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;
import android.widget.TextView;

import com.privilin.client.view.CalendarView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DateTextClickListener implements View.OnClickListener {
    final CarUseInfoActivity activity;

    final TextView textView;

    final CalendarView calendarView;

    DateTextClickListener(final CarUseInfoActivity activity, final TextView textView, final CalendarView calendarView) {
        this.activity = activity;
        this.textView = textView;
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(final View v) {
        // The click is passed to NBSEventTrace before the calendar moves.
        NBSEventTrace.onClickEvent(v);
        textView.setText(calendarView.nextMonth());
    }
}
