/*
 * Subclasses supply the daily value and the picker's listener, and the rest is shared.
 * onCreateView labels the selected month and calls loadData, which sends querySummaryStatic for
 * the selected vehicle with this fragment as the SettingWriter, so the reply comes back through
 * storeBoolean. That method fills MonthChartView and the total line, and the other store methods
 * just return 0. selectedDate is the state everything reads: the request month, the label and the
 * number of bars.
 */
package com.privilin.client.activity.subActivity.carinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.StaticAllResultBean;
import com.privilin.client.bean.StaticItemBean;
import com.privilin.client.callback.SettingWriter;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.datepicker.DatePickerDialog2;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month's chart of a daily figure. The month (this month until another is picked from the date) is asked
 * with querySummaryStatic; each day's item of the reply is that day's bar, and the month's figure shows above.
 */
abstract class ChartMonthFragment extends BaseFragment implements SettingWriter, View.OnClickListener {
    Context context;
    Calendar selectedDate = Calendar.getInstance();
    TextView dateText;
    TextView totalText;
    MonthChartView chartView;
    private final String totalName;

    ChartMonthFragment(String totalName) {
        this.totalName = totalName;
    }

    /**
     * This is a day's figure, used as its bar height and, unless total is overridden, summed into
     * the month figure.
     */
    abstract double valueOf(StaticItemBean day);

    abstract DatePickerDialog2.OnPickListener pickListener();

    /** The month's figure: the days' summed. */
    double total(List<StaticItemBean> days) {
        double sum = 0;
        for (StaticItemBean day : days) sum += valueOf(day);
        return sum;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is inflated without a parent and kept in rootView, which storeBoolean checks
        // before writing to any view.
        rootView = inflater.inflate(R.layout.fragment_chart_month_layout, null);
        dateText = (TextView) rootView.findViewById(R.id.chart_date_tv);
        totalText = (TextView) rootView.findViewById(R.id.chart_total_tv);
        chartView = (MonthChartView) rootView.findViewById(R.id.chart_month_view);
        dateText.setText(new SimpleDateFormat("yyyy年MM月").format(selectedDate.getTime()));
        dateText.setOnClickListener(this);
        loadData();
        return rootView;
    }

    void loadData() {
        // The selected vehicle is dereferenced here, so one has to be set before the view is
        // built; the month is sent as yyyy-MM text.
        ServiceApi.querySummaryStatic(context, this, true, AppState.getSelectedVehicle().getCallLetter(), "2", formatMonth(selectedDate));
    }

    String formatMonth(Calendar date) {
        return new SimpleDateFormat("yyyy-MM").format(date.getTime());
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // A new picker is built on each tap, with setShowDay(false) so only the month is chosen,
        // and the subclass's listener gets the choice.
        DatePickerDialog2 picker = new DatePickerDialog2(context, false, true);
        picker.setShowDay(false);
        picker.setPickListener(pickListener());
        picker.showPicker();
    }

    /** The month's summary: a bar for each day of the selected month that has an item. */
    @Override
    public int storeBoolean(String reply, Object request, boolean replied) {
        // Dialogs close first, so a reply that comes after the view is gone still ends the loading
        // spinner.
        LoadingDialogs.dismissAll();
        if (SysApp.instance == null || isDetached() || rootView == null)
            return -1;
        StaticAllResultBean month = ChatStatisticsAllFragment.parseStaticResult(ServiceApi.getDataObject(SysApp.instance, reply, true));
        // A reply that parses to null clears the chart, leaving all bars at 0 and a total of 0.
        List<StaticItemBean> days = month == null ? new ArrayList<StaticItemBean>() : month.getItemBeans();
        // There is one slot per day of the selected month: a 30-day month gives 30 slots, and the
        // item for the 5th lands in values[4].
        double[] values = new double[selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH)];
        Calendar day = Calendar.getInstance();
        for (StaticItemBean item : days) {
            day.setTimeInMillis(item.getTime());
            // Items are placed by day of month only, and when two share a day the later one's
            // value stays.
            values[day.get(Calendar.DAY_OF_MONTH) - 1] = valueOf(item);
        }
        chartView.setValues(values);
        // The figure is computed from all items of the reply, not from the slots.
        totalText.setText(totalName + "  " + AppUtils.round(total(days)));
        return 0;
    }

    @Override
    public int storeInt(String key, Object value, boolean sync) {
        return 0;
    }

    @Override
    public int storeLong(String key, Object value, boolean sync) {
        return 0;
    }

    @Override
    public int storeFloat(String key, Object value, boolean sync) {
        return 0;
    }

    @Override
    public int storeDouble(String key, Object value, boolean sync) {
        return 0;
    }

    @Override
    public int storeString(String key, Object value, boolean sync) {
        return 0;
    }

    @Override
    public int storeObject(String key, Object value, boolean sync) {
        return 0;
    }
}
