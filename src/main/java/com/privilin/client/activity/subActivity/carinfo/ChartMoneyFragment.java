package com.privilin.client.activity.subActivity.carinfo;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.StaticItemBean;
import com.privilin.client.view.datepicker.DatePickerDialog2;

import java.util.Arrays;

/**
 * The month's fuel cost a day: the day's litres at AppState.oilPrice, the price of the car's fuel grade
 * (AppState.oilType: 90, 93, 97 or 0) that setOilPrices keeps there from the four prices the energy screen passes on.
 */
public class ChartMoneyFragment extends ChartMonthFragment {
    public ChartMoneyFragment() {
        super("本月花费(元)");
    }

    public static void setOilPrices(float[] prices) {
        int grade = Arrays.asList(90, 93, 97, 0).indexOf(AppState.oilType);
        if (grade >= 0) AppState.oilPrice = prices[grade];
    }

    @Override
    double valueOf(StaticItemBean day) {
        return day.getTotalOil() * AppState.oilPrice;
    }

    @Override
    DatePickerDialog2.OnPickListener pickListener() {
        return new MoneyDatePickListener(this);
    }
}
