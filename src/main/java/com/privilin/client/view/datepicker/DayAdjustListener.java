/*
 * Recomputes the day wheel's range when the year wheel turns, because February's length depends on
 * the year. It then lets the picker clamp and report the resulting date.
 */
package com.privilin.client.view.datepicker;

class DayAdjustListener implements OnWheelChangedListener {
    final MyDateTimePicker picker;

    DayAdjustListener(MyDateTimePicker picker_) {
        picker = picker_;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oval, int nval) {
        //根据"年"的取值来判断是否闰年
        int y = picker.startYear + nval;
        //根据"月"和闰年与否来确定"日"
        if (picker.longMonths.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
            NumberWheelAdapter numericWheelAdapter3 = new NumberWheelAdapter(1, 31);
            picker.dayWheel.setAdapter(numericWheelAdapter3);
        } else if (picker.shortMonths.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
            NumberWheelAdapter numericWheelAdapter3 = new NumberWheelAdapter(1, 30);
            picker.dayWheel.setAdapter(numericWheelAdapter3);
        } else {
            if ((y % 4 == 0 && y % 100 != 0) || (y % 400 == 0))
                picker.dayWheel.setAdapter(new NumberWheelAdapter(1, 29));
            else
                picker.dayWheel.setAdapter(new NumberWheelAdapter(1, 28));

        }
        picker.clampAndNotify();
    }
}
