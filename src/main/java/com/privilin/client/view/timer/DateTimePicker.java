package com.privilin.client.view.timer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Dialog with a TimePickerView opened at the calendar's time. Confirming stores the picked time in
 * the calendar and hands it to the listener.
 */
public class DateTimePicker implements DialogInterface.OnClickListener {
    /**
     * The minute wheel's step.
     */
    public static final int MINUTE_STEP = 5;

    private final Context context;
    private final TimePickerView.TimeChangeListener listener;
    private final Calendar calendar;
    private TimePickerView pickerView;

    public DateTimePicker(Context context, TimePickerView.TimeChangeListener listener, Calendar calendar) {
        this.context = context;
        this.listener = listener;
        this.calendar = calendar;
    }

    public void show() {
        pickerView = new TimePickerView(context, null);
        pickerView.setTime(calendar);
        new AlertDialog.Builder(context).setTitle("选择时间").setView(pickerView)
                .setPositiveButton("确定", this).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        calendar.setTimeInMillis(pickerView.getTime().getTimeInMillis());
        if (listener != null) {
            listener.onTimeChanged(pickerView, calendar);
        }
    }
}
