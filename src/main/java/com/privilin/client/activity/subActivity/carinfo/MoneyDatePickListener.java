/*
 * When a month is picked, shows a loading dialog and stores the date on the owning
 * ChartMoneyFragment before calling its loadData. It then shows the month in the date label with
 * Chinese year and month characters.
 */
package com.privilin.client.activity.subActivity.carinfo;

import com.privilin.client.util.AppUtils;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.datepicker.DatePickerDialog2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class MoneyDatePickListener implements DatePickerDialog2.OnPickListener {
    final ChartMoneyFragment owner;

    MoneyDatePickListener(ChartMoneyFragment m) {
        owner = m;
    }

    @Override
    public void onPick(Calendar date) {
        LoadingDialogs.showLoading(owner.context, AppUtils.getLoadingText());
        owner.selectedDate = date;
        owner.loadData();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        owner.dateText.setText(sdf.format(date.getTime()));
    }
}
