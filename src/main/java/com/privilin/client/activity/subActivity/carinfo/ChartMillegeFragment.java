/*
 * Each day's bar is its item's distance, and the base class sums these for the 本月总里程(km) figure;
 * month picks go to a MillegeDatePickListener given this fragment.
 */
package com.privilin.client.activity.subActivity.carinfo;

import com.privilin.client.bean.StaticItemBean;
import com.privilin.client.view.datepicker.DatePickerDialog2;

/** The month's mileage, km a day. */
public class ChartMillegeFragment extends ChartMonthFragment {

    public ChartMillegeFragment() {
        super("本月总里程(km)");
    }

    @Override
    double valueOf(StaticItemBean day) {
        return day.getTotoalLength();
    }

    @Override
    DatePickerDialog2.OnPickListener pickListener() {
        return new MillegeDatePickListener(this);
    }
}
