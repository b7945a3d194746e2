package com.privilin.client.view.datepicker;

/**
 * Attached to the month wheel. Sets the day range for the new month in the selected year, then lets
 * the picker clamp and notify.
 */
class MonthAdjustListener implements OnWheelChangedListener {
    final MyDateTimePicker picker;

    MonthAdjustListener(MyDateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        String month = String.valueOf(newValue + 1);
        int y = picker.startYear + picker.yearWheel.getCurrentItem();
        int days;
        if (picker.longMonths.contains(month)) {
            days = 31;
        } else if (picker.shortMonths.contains(month)) {
            days = 30;
        } else {
            days = (y % 4 == 0 && y % 100 != 0) || (y % 400 == 0) ? 29 : 28;
        }
        picker.dayWheel.setAdapter(new NumberWheelAdapter(1, days));
        picker.clampAndNotify();
    }
}
