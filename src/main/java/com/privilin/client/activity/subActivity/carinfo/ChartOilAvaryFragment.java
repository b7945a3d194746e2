/*
 * Both the daily bars and the month figure are litres per 100 km. However, total first adds every
 * day's litres and km into one new item and divides once, so the month is weighted by distance
 * instead of averaging the daily rates.
 */
package com.privilin.client.activity.subActivity.carinfo;

import com.privilin.client.bean.StaticItemBean;
import com.privilin.client.view.datepicker.DatePickerDialog2;

import java.util.List;

/** The month's average fuel, litres per 100 km each day; the month's over all its km. No km gives 0. */
public class ChartOilAvaryFragment extends ChartMonthFragment {

    public ChartOilAvaryFragment() {
        super("本月平均油耗(L/100km)");
    }

    @Override
    double valueOf(StaticItemBean day) {
        // For example, 6 L over 80 km gives 6 / 80 × 100 = 7.5.
        return day.getTotoalLength() != 0 ? day.getTotalOil() / day.getTotoalLength() * 100 : 0;
    }

    @Override
    double total(List<StaticItemBean> days) {
        StaticItemBean month = new StaticItemBean();
        for (StaticItemBean day : days) {
            month.setTotalOil(month.getTotalOil() + day.getTotalOil());
            month.setTotoalLength(month.getTotoalLength() + day.getTotoalLength());
        }
        return valueOf(month);
    }

    @Override
    DatePickerDialog2.OnPickListener pickListener() {
        return new OilAvaryDatePickListener(this);
    }
}
