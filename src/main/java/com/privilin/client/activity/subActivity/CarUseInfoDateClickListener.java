/*
 * Click handler for the car use info screen that calls previousMonth() on the calendar view and
 * puts the text that call returns into the date label.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;
import android.widget.TextView;

import com.privilin.client.view.CalendarView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

// Shows the calendar's value in the date text
class CarUseInfoDateClickListener implements View.OnClickListener {

    final CarUseInfoActivity activity;
    final TextView dateText;
    final CalendarView calendarView;

    CarUseInfoDateClickListener(CarUseInfoActivity activity, TextView dateText, CalendarView calendarView) {
        this.activity = activity;
        this.dateText = dateText;
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The label is set from the returned value, so it shows the calendar's state right after
        // that call.
        dateText.setText(calendarView.previousMonth());
    }
}
