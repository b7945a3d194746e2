/*
 * Turns a date picked on the calendar into a whole-day range on the activity's start and end
 * calendars, then asks the activity to load data. A date later than the current moment is refused
 * with a short toast, and both calendars and the data stay as they were.
 */
package com.privilin.client.activity.subActivity;

import com.privilin.client.view.CalendarView;
import com.privilin.client.view.ToastUtils;

import java.util.Calendar;
import java.util.Date;

class DateRangeListener implements CalendarView.OnDateSelectedListener {
    final CarUseInfoActivity activity;

    DateRangeListener(final CarUseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(final Date date) {
        // The comparison is with the current instant, so a date at today's midnight passes while
        // any later day is refused.
        if (date.after(new Date()))
            ToastUtils.showShort(activity, "不能查询今天后的信息哦");
        else {
            // Start gets the picked day at 00:00:00; end gets the same day at 23:59:59.
            activity.startCalendar.setTime(date);
            activity.startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            activity.startCalendar.set(Calendar.MINUTE, 0);
            activity.startCalendar.set(Calendar.SECOND, 0);
            activity.endCalendar.setTime(date);
            activity.endCalendar.set(Calendar.HOUR_OF_DAY, 23);
            activity.endCalendar.set(Calendar.MINUTE, 59);
            activity.endCalendar.set(Calendar.SECOND, 59);
            activity.loadData();
        }
    }
}
