/*
 * Builds year, month, day and hour number wheels from an inflated layout and keeps them
 * consistent. initViews points each wheel at the current time and sizes the day wheel for the
 * current month and year. Wheel-change listeners then adjust the day range and call
 * clampAndNotify, which can pull a future pick back to today and report it to the
 * OnDateSetListener. Wheel indices are offsets: the year index is added to startYear, the month
 * index is the zero-based Calendar month, and the day index is the day minus one. The setters must
 * run after construction because they touch wheels created in initViews.
 */
package com.privilin.client.view.datepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MyDateTimePicker extends RelativeLayout implements DialogInterface.OnClickListener {

    /**
     * Every year index is read and written as an offset from this value, so it and the year
     * adapter must change together, as the three-argument constructor does.
     */
    int startYear = 2000;

    /**
     * setifLimitDate later resets this to the current year or the next one and rebuilds the year
     * adapter.
     */
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * year, month, day and hour are scratch fields, refreshed from the wheels by getCurrentPick,
     * onClick and getFieldText.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private Calendar calendar;
    private boolean showHourAndMinute, limitDate;
    private OnDateSetListener dateSetListener;


    /**
     * These are months with 31 and 30 days, stored as 1-based strings. Lookups add one to a
     * zero-based month and convert it to a string before calling contains, and February falls into
     * neither list.
     */
    String[] longMonthArray = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    String[] shortMonthArray = new String[]{"4", "6", "9", "11"};

    List<String> longMonths;
    List<String> shortMonths;

    WheelView yearWheel, monthWheel, dayWheel, hourWheel;

    public MyDateTimePicker(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Only changes visibility; getCurrentPick still reads the day wheel's index.
     */
    public void setIfShowDay(boolean isShow) {
        if (isShow) {
            dayWheel.setVisibility(VISIBLE);
        } else {
            dayWheel.setVisibility(GONE);
        }
    }

    public interface OnDateSetListener {
        void onDateSet(Calendar calendar);
    }

    public MyDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public MyDateTimePicker(Context context, OnDateSetListener dateSetListener) {
        this(context);
        setDateSetListener(dateSetListener);
    }

    public void setDateSetListener(OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    /**
     * Replaces the adapter that initViews built with the default range, then recomputes the
     * current index against the new startYear. With startYear 1990 and a current year of 2024,
     * index 34 is selected.
     */
    public MyDateTimePicker(Context context, int startYear, int endYear) {
        this(context);
        this.startYear = startYear;
        this.endYear = endYear;
        yearWheel.setAdapter(new NumberWheelAdapter(startYear, endYear));
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
    }

    public void initViews(Context context) {

        // calendar keeps the moment of construction, and the three-argument constructor reuses it
        // to select the current year.
        calendar = Calendar.getInstance();
        int cyear = calendar.get(Calendar.YEAR);
        int cmonth = calendar.get(Calendar.MONTH);
        int cday = calendar.get(Calendar.DAY_OF_MONTH);

        int chour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);

        longMonths = Arrays.asList(longMonthArray);
        shortMonths = Arrays.asList(shortMonthArray);

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.date_picker_layout, null);
        // One pixel size, converted from 13 dp, is assigned to all four wheels after their
        // adapters are set.
        int textSize = AppUtils.dipToPx(context, 13.0F);

        yearWheel = (WheelView) view.findViewById(R.id.year);
        NumberWheelAdapter numericWheelAdapter1 = new NumberWheelAdapter(startYear, endYear);
        yearWheel.setAdapter(numericWheelAdapter1);
        yearWheel.setCyclic(true);
        yearWheel.setLabel("年");
        // For a start year of 2000 and a current year of 2024, the index is 24.
        yearWheel.setCurrentItem(cyear - startYear);


        monthWheel = (WheelView) view.findViewById(R.id.month);
        NumberWheelAdapter numericWheelAdapter2 = new NumberWheelAdapter(1, 12);
        monthWheel.setAdapter(numericWheelAdapter2);
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        // Calendar.MONTH is zero-based, so it maps straight to the wheel index: January is index 0
        // and shows 1.
        monthWheel.setCurrentItem(cmonth);

        dayWheel = (WheelView) view.findViewById(R.id.day);
        dayWheel.setCyclic(true);
        //判断大小月及是否闰年,用来确定"日"的数据
        if (longMonths.contains(String.valueOf(cmonth + 1))) {
            NumberWheelAdapter numericWheelAdapter3 = new NumberWheelAdapter(1, 31);
            dayWheel.setAdapter(numericWheelAdapter3);
        } else if (shortMonths.contains(String.valueOf(cmonth + 1))) {
            NumberWheelAdapter numericWheelAdapter3 = new NumberWheelAdapter(1, 30);
            dayWheel.setAdapter(numericWheelAdapter3);
        } else {
            if ((cyear % 4 == 0 && cyear % 100 != 0) || (cyear % 400 == 0))
                dayWheel.setAdapter(new NumberWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumberWheelAdapter(1, 28));
        }
        dayWheel.setLabel("日");
        // Set after the adapter so that the index lies within the chosen day range.
        dayWheel.setCurrentItem(cday - 1);


        hourWheel = (WheelView) view.findViewById(R.id.hour);
        NumberWheelAdapter hourAdapter = new NumberWheelAdapter(0, 23);
        hourWheel.setAdapter(hourAdapter);
        hourWheel.setCyclic(true);
        hourWheel.setCurrentItem(chour);
        hourWheel.setLabel("时");

        OnWheelChangedListener yearListener = new DayAdjustListener(MyDateTimePicker.this);
        OnWheelChangedListener monthListener = new MonthAdjustListener(MyDateTimePicker.this);
        // A single DayHourAdjustListener instance is shared by the day and hour wheels.
        OnWheelChangedListener dayhourListener = new DayHourAdjustListener(MyDateTimePicker.this);

        yearWheel.addChangingListener(yearListener);
        monthWheel.addChangingListener(monthListener);
        dayWheel.addChangingListener(dayhourListener);
        hourWheel.addChangingListener(dayhourListener);

        dayWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;

        addView(view);

    }

    /**
     * Compares the pick with now down to the day, and only when limitDate is on. A later year is
     * reset to this year, then a later month within this year is reset to this month, then a later
     * day within this month is reset to today. Each step re-reads the pick so the next comparison
     * sees the corrected wheels, and the hour is never clamped. For example, with today in June,
     * picking December of this year moves the month wheel to index 5.
     */
    final void clampAndNotify() {
        Calendar current = Calendar.getInstance();
        current.get(Calendar.DAY_OF_MONTH);
        Calendar currentPick = getCurrentPick();
        currentPick.get(Calendar.DAY_OF_MONTH);

        if (limitDate && currentPick.get(Calendar.YEAR) > current.get(Calendar.YEAR)) {
            yearWheel.setCurrentItem(current.get(Calendar.YEAR) - startYear);
            currentPick = getCurrentPick();
        }

        if (limitDate && currentPick.get(Calendar.YEAR) == current.get(Calendar.YEAR) && currentPick.get(Calendar.MONTH) > current.get(Calendar.MONTH)) {
            monthWheel.setCurrentItem(current.get(Calendar.MONTH));
            currentPick = getCurrentPick();
        }

        if (limitDate && currentPick.get(Calendar.YEAR) == current.get(Calendar.YEAR) && currentPick.get(Calendar.MONTH) == current.get(Calendar.MONTH) && currentPick.get(Calendar.DAY_OF_MONTH) > current.get(Calendar.DAY_OF_MONTH)) {
            dayWheel.setCurrentItem(current.get(Calendar.DAY_OF_MONTH) - 1);
        }

        if (dateSetListener != null) {
            dateSetListener.onDateSet(getCurrentPick());
            // Prints the year, the 1-based month and the day to standard output, joined with no
            // separator.
            System.out.println(getFieldText(1) + getFieldText(2) + getFieldText(3));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        year = yearWheel.getCurrentItem() + startYear;
        month = monthWheel.getCurrentItem() + 1;
        day = dayWheel.getCurrentItem() + 1;
        hour = hourWheel.getCurrentItem();

        if (dateSetListener != null) {
            dateSetListener.onDateSet(getCurrentPick());
        }
    }

    /**
     * Builds a Calendar from the wheel indices. Without hours, seconds and the time of day keep
     * their current values; with hours, minutes become 0 and seconds still keep theirs. The
     * default Calendar is lenient, so a day past the month's length would roll into the next
     * month; the day wheel's range has to match the month.
     */
    public Calendar getCurrentPick() {
        year = yearWheel.getCurrentItem() + startYear;
        month = monthWheel.getCurrentItem();
        day = dayWheel.getCurrentItem() + 1;
        hour = hourWheel.getCurrentItem();
        Calendar c = Calendar.getInstance();

        if (!showHourAndMinute)
            c.set(year, month, day);
        else
            c.set(year, month, day, hour, 0);
        return c;
    }

    /**
     * Returns the displayed value of a wheel: 1 = year, 2 = month, 3 = day.
     */
    public String getFieldText(int field) {
        // The field numbers match Calendar.YEAR (1) and Calendar.MONTH (2), while 3 is compared as
        // a literal. The month is returned 1-based, and any other field returns the empty string.
        String result = "";
        if (field == Calendar.YEAR) {
            year = yearWheel.getCurrentItem() + startYear;
            result = year + "";
        } else if (field == Calendar.MONTH) {
            month = monthWheel.getCurrentItem() + 1;
            result = month + "";
        } else if (field == 3) {
            day = dayWheel.getCurrentItem() + 1;
            result = day + "";
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * This flag also decides whether getCurrentPick sets the hour.
     */
    public void setifShowHourAndMinute(boolean sign) {
        this.showHourAndMinute = sign;
        if (!showHourAndMinute) {
            hourWheel.setVisibility(GONE);
        } else {
            hourWheel.setVisibility(VISIBLE);
        }
    }

    /**
     * With the limit off, the year wheel runs one year past the current one; with it on, the wheel
     * ends at the current year and clampAndNotify clamps future picks. The adapter is replaced
     * without resetting the wheel's current item.
     */
    public void setifLimitDate(boolean sign) {
        this.limitDate = sign;
        if (!limitDate) {
            endYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        } else {
            endYear = Calendar.getInstance().get(Calendar.YEAR);
        }
        yearWheel.setAdapter(new NumberWheelAdapter(startYear, endYear));
    }
}
