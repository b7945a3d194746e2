/*
 * Each day's bar is its item's fuel, and the base class sums these for the 本月总油耗(L) figure; month
 * picks go to an OilDatePickListener given this fragment.
 */
package com.privilin.client.activity.subActivity.carinfo;

import com.privilin.client.bean.StaticItemBean;
import com.privilin.client.view.datepicker.DatePickerDialog2;

/** The month's fuel, litres a day. */
public class ChartOilFragment extends ChartMonthFragment {

    public ChartOilFragment() {
        super("本月总油耗(L)");
    }

    @Override
    double valueOf(StaticItemBean day) {
        return day.getTotalOil();
    }

    @Override
    DatePickerDialog2.OnPickListener pickListener() {
        return new OilDatePickListener(this);
    }
}
