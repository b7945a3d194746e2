/*
 * When a month is picked, shows a loading dialog and stores the date on the owning
 * ChartOilFragment. It then asks ServiceApi.querySummaryStatic for that month's summary for the
 * selected vehicle, passing the owner along, and shows the month in the owner's date label.
 */
package com.privilin.client.activity.subActivity.carinfo;

import com.privilin.client.util.ServiceApi;
import com.privilin.client.util.AppUtils;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.datepicker.DatePickerDialog2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class OilDatePickListener implements DatePickerDialog2.OnPickListener {
    final ChartOilFragment owner;

    OilDatePickListener(ChartOilFragment m) {
        owner = m;
    }

    @Override
    public void onPick(Calendar date) {
        LoadingDialogs.showLoading(owner.context, AppUtils.getLoadingText());
        owner.selectedDate = date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // The query key is a year, a dash and a two-digit month, while the label at the end shows
        // the month with Chinese year and month characters.
        String month = sdf.format(date.getTime());
        String callLetter = AppState.getSelectedVehicle().getCallLetter();
        ServiceApi.querySummaryStatic(owner.context, owner, true, callLetter, "2", month);
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月");
        owner.dateText.setText(f.format(date.getTime()));
    }
}
