/*
 * Checks that the picker's day wheel resizes to the selected month and year, and that the current
 * pick is pulled back to the last valid day. Wheels are set directly by index: years relative to
 * picker.startYear, months from 0.
 */
package com.privilin.client.view.datepicker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MyDateTimePickerTest {

    @Test
    public void dayWheelFollowsMonthLengthAndLeapYears() {
        MyDateTimePicker picker = new MyDateTimePicker(RuntimeEnvironment.getApplication());
        picker.yearWheel.setCurrentItem(2024 - picker.startYear);
        picker.monthWheel.setCurrentItem(0);
        // Index 30 is January 31st. Moving to February in 2024 leaves 29 days, so the pick must be
        // clamped to the 29th.
        picker.dayWheel.setCurrentItem(30);
        picker.monthWheel.setCurrentItem(1);
        assertEquals(29, picker.dayWheel.getAdapter().getItemsCount());
        Calendar pick = picker.getCurrentPick();
        assertEquals(Calendar.FEBRUARY, pick.get(Calendar.MONTH));
        assertEquals(29, pick.get(Calendar.DAY_OF_MONTH));

        // 2023 is not a leap year, so February shrinks to 28 days and the selected 29th drops to
        // 28.
        picker.yearWheel.setCurrentItem(2023 - picker.startYear);
        assertEquals(28, picker.dayWheel.getAdapter().getItemsCount());
        assertEquals(28, picker.getCurrentPick().get(Calendar.DAY_OF_MONTH));
        // Month index 3 is April, with 30 days.
        picker.monthWheel.setCurrentItem(3);
        assertEquals(30, picker.dayWheel.getAdapter().getItemsCount());
    }
}
