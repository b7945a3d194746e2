/*
 * Lays out three wheels side by side (dates, hours, and minutes in MINUTE_STEP steps) and converts
 * between a Calendar and their positions. firstDay, set to midnight 365 days before today when the
 * view is built, is the origin that setTime and getTime share: date index i means firstDay plus i
 * days.
 */
package com.privilin.client.view.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.privilin.client.view.datepicker.NumberWheelAdapter;
import com.privilin.client.view.datepicker.WheelAdapter;
import com.privilin.client.view.datepicker.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date, hour and minute wheels. The dates run from a year before today to today; minutes go in
 * steps of DateTimePicker.MINUTE_STEP.
 */
public class TimePickerView extends LinearLayout {

    public interface TimeChangeListener {
        void onTimeChanged(TimePickerView timePicker, Calendar time);
    }

    /**
     * The last index, 365, is today, because firstDay lies 365 days back.
     */
    private static final int DAYS = 366;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Calendar firstDay = Calendar.getInstance();
    private final WheelView dateWheel, hourWheel, minuteWheel;

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        // 1 − DAYS moves firstDay back 365 days.
        firstDay.add(Calendar.DAY_OF_YEAR, 1 - DAYS);
        dateWheel = addWheel(new WheelAdapter() {
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            @Override
            public int getItemsCount() {
                return DAYS;
            }

            @Override
            public String getItem(int index) {
                // The clone keeps firstDay unchanged for the other items and for the time
                // conversions.
                Calendar day = (Calendar) firstDay.clone();
                day.add(Calendar.DAY_OF_YEAR, index);
                return format.format(day.getTime());
            }
        }, null, 2);
        hourWheel = addWheel(new NumberWheelAdapter(0, 23), "时", 1);
        // Index i on this wheel stands for minute i × MINUTE_STEP, as both setTime and getTime
        // read it.
        minuteWheel = addWheel(new NumberWheelAdapter(0, 59, DateTimePicker.MINUTE_STEP), "分", 1);
        hourWheel.setCyclic(true);
        minuteWheel.setCyclic(true);
    }

    private WheelView addWheel(WheelAdapter adapter, String label, float weight) {
        WheelView wheel = new WheelView(getContext());
        wheel.setAdapter(adapter);
        wheel.setLabel(label);
        // A width of 0 with a weight splits the row's width by weight alone.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    /**
     * Selects the day, hour and the minute rounded down to the step. Days outside the range select
     * its nearest end.
     */
    public void setTime(Calendar time) {
        Calendar day = (Calendar) time.clone();
        // Measuring from noon keeps the whole-day division right if a daylight-saving shift adds
        // or removes an hour: 3 days later at noon is 3 days and 12 hours, which divides down to
        // 3.
        day.set(Calendar.HOUR_OF_DAY, 12);
        dateWheel.setCurrentItem((int) ((day.getTimeInMillis() - firstDay.getTimeInMillis()) / DAY_MILLIS));
        hourWheel.setCurrentItem(time.get(Calendar.HOUR_OF_DAY));
        // Integer division rounds down: minute 37 gives index 7, which getTime reads back as 35.
        minuteWheel.setCurrentItem(time.get(Calendar.MINUTE) / DateTimePicker.MINUTE_STEP);
    }

    public Calendar getTime() {
        Calendar time = (Calendar) firstDay.clone();
        // Adding DAY_OF_YEAR rolls over month and year ends, so index 365 lands on today.
        time.add(Calendar.DAY_OF_YEAR, dateWheel.getCurrentItem());
        time.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        // Seconds and milliseconds stay 0, as firstDay set them.
        time.set(Calendar.MINUTE, minuteWheel.getCurrentItem() * DateTimePicker.MINUTE_STEP);
        return time;
    }
}
