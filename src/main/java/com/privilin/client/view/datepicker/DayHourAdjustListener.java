package com.privilin.client.view.datepicker;

/**
 * Attached to the day and hour wheels: they change no range, so the picker only clamps and notifies.
 */
class DayHourAdjustListener implements OnWheelChangedListener {
    final MyDateTimePicker picker;

    DayHourAdjustListener(MyDateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        picker.clampAndNotify();
    }
}
