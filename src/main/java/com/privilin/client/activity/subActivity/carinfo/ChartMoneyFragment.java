package com.privilin.client.activity.subActivity.carinfo;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.StaticItemBean;
import com.privilin.client.view.datepicker.DatePickerDialog2;

/**
 * The month's fuel cost a day: the day's litres at the price of the car's fuel grade (AppState.tripCount, an
 * index into the four prices the energy screen passes on); with no such price, at AppState.mapZoom.
 */
public class ChartMoneyFragment extends ChartMonthFragment {
    private static float[] oilPrices = { 0, 0, 0, 0 };

    public ChartMoneyFragment() {
        super("本月花费(元)");
    }

    public static void setOilPrices(float[] prices) {
        oilPrices = prices;
    }

    static float price() {
        int grade = AppState.tripCount;
        return grade >= 0 && grade < oilPrices.length && oilPrices[grade] > 0 ? oilPrices[grade] : AppState.mapZoom;
    }

    @Override
    double valueOf(StaticItemBean day) {
        return day.getTotalOil() * price();
    }

    @Override
    DatePickerDialog2.OnPickListener pickListener() {
        return new MoneyDatePickListener(this);
    }
}
