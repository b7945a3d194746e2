/*
 * Shows driving statistics for the selected vehicle (mileage, fuel used, top speed, drive time,
 * fuel per 100 km and fuel spending) for yesterday, this week or this month, each period held in
 * its own four-value array. Yesterday is loaded by asking the websocket service for yesterday's
 * trip history, and TravelStatsReceiver sums AppState.travelInfoList into dayStats. The week is
 * summed from AppState.staticResult, or an OilRankLoader is started on a background thread when
 * that result is missing or belongs to another vehicle. The month is summed from
 * AppState.staticResultSnapshot, which storeBoolean fills from a parsed month summary.
 * selectedPeriod, set by RadioCheckListener, decides which array refreshStatsView draws, and
 * putInt can also fill any of the arrays from a mileage reply.
 */
package com.privilin.client.activity.subActivity.carinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.StaticAllResultBean;
import com.privilin.client.bean.StaticItemBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.callback.SettingWriter;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.DisplayItemView;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most SettingWriter and CarStore methods below are empty and return 0. Only putInt and
 * storeBoolean act, redrawing through refreshStatsView or computeMonthStats.
 */
public class ChatStatisticsAllFragment extends BaseFragment implements SettingWriter, CarStore {
    private View rootView;
    RadioGroup chatSelectGroup;
    DisplayItemView topSpeedView, dayOilView,
                    driveTimeView, hundredKmOilView,
                    currentMileageView, todayMoneyView;
    /**
     * Each array is laid out as mileage, oil, top speed and drive time. A null array means that
     * period has not been loaded, which refreshStatsView reports by returning false.
     * refreshStatsView reads index 3 as seconds.
     */
    private double[] dayStats, weekStats, monthStats;
    /**
     * Created and registered only once, on the first yesterday load, and unregistered in
     * onDestroy.
     */
    private TravelStatsReceiver travelReceiver;
    // 29: yesterday, 30: this week, 31: this month
    int selectedPeriod;

    /**
     * Handler() with no arguments binds to the Looper of the thread that constructs the fragment.
     * StatisticsHandler reacts to codes 1 to 4.
     */
    Handler messageHandler = new StatisticsHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the layout's root element are
        // not applied.
        rootView = inflater.inflate(R.layout.fragment_statistics_all_layout, null);
        chatSelectGroup = (RadioGroup) rootView.findViewById(R.id.chat_select_radiogroup);
        selectedPeriod = 29;
        // bindViews only fills fields that are null, so clearing them makes it look up the views
        // in this newly inflated tree instead of keeping views from an earlier one.
        topSpeedView = dayOilView = driveTimeView = hundredKmOilView = currentMileageView = todayMoneyView = null;
        bindViews();
        // dayStats is a field that outlives the view, so yesterday's figures are requested only
        // while it is still null.
        if (dayStats == null) {
            loadStats(1);
        }
        chatSelectGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        return rootView;
    }

    /**
     * Picks the array for selectedPeriod, relabels the oil and spending items for that period,
     * then fills all six items. When the chosen array is null it returns false and leaves the
     * values as they were, but the labels have already been changed before that check.
     * RadioCheckListener uses false as the signal to start a load.
     */
    final boolean refreshStatsView() {
        double[] stats;
        switch (selectedPeriod) {
            case 29:
                stats = dayStats;
                dayOilView.setItemName("当日总油耗(L)");
                todayMoneyView.setItemName("当日花销(RMB)");
                break;
            case 30:
                stats = weekStats;
                dayOilView.setItemName("本周总油耗(L)");
                todayMoneyView.setItemName("本周花销(RMB)");
                break;
            case 31:
                stats = monthStats;
                dayOilView.setItemName("本月总油耗(L)");
                todayMoneyView.setItemName("本月花销(RMB)");
                break;
            // Any other period code falls back to the first loaded array, checking day, then week,
            // then month.
            default:
                dayOilView.setItemName("总油耗(L)");
                todayMoneyView.setItemName("总花销(RMB)");
                if (dayStats != null)
                    stats = dayStats;
                else if (weekStats != null)
                    stats = weekStats;
                else if (monthStats != null)
                    stats = monthStats;
                else stats = null;
                break;
        }

        if (stats == null)
            return false;

        // Every array is read in the order mileage, oil, top speed, drive time, so putInt and the
        // compute methods must keep that layout.
        double totalMillege = stats[0], totalOil = stats[1], maxSpeed = stats[2], totalTime = stats[3];
        currentMileageView.setItemValue("" + formatValue(totalMillege));
        dayOilView.setItemValue("" + formatValue(totalOil));
        topSpeedView.setItemValue(""+ formatValue(maxSpeed));
        // Drive time is taken as seconds and truncated to whole minutes. For example, 5430 gives
        // 90 minutes, which is hour 1 and minute 30, shown as 1时30分. Below one hour only minutes
        // appear, so 59 shows as 0分.
        int totalTime0 = (int) (totalTime / 60.0);
        int hour = totalTime0 / 60;
        int minute = totalTime0 % 60;
        StringBuffer h = new StringBuffer();
        if (hour > 0)
            h.append(hour + "时");
        h.append(minute + "分");
        driveTimeView.setItemValue(h.toString());
        // For example, 14 oil over 200 mileage gives 14 / 200 * 100 = 7. Zero mileage shows 0
        // instead of the infinite or NaN result of dividing by zero.
        double tempKmOil = totalMillege != 0 ? totalOil / totalMillege * 100 : 0;
        hundredKmOilView.setItemValue(""+ formatValue(tempKmOil));
        // Spending is the oil total multiplied by AppState.oilPrice.
        todayMoneyView.setItemValue(""+ formatValue(stats[1] * AppState.oilPrice));
        return true;
    }

    public double formatValue(Double value) {
        return AppUtils.round(value);
    }


    /**
     * Does nothing before rootView exists, and only assigns fields that are still null.
     */
    private void bindViews() {
        if (rootView != null) {
            if (topSpeedView == null)
                topSpeedView = (DisplayItemView) rootView.findViewById(R.id.item_top_speed);
            if (dayOilView == null)
                dayOilView = (DisplayItemView) rootView.findViewById(R.id.item_day_oil_cost);
            if (driveTimeView == null)
                driveTimeView = (DisplayItemView) rootView.findViewById(R.id.item_driver_time_length);
            if (hundredKmOilView == null)
                hundredKmOilView = (DisplayItemView) rootView.findViewById(R.id.item_hundredkmoil);
            if (currentMileageView == null)
                currentMileageView = (DisplayItemView) rootView.findViewById(R.id.item_currmilleg);
            if (todayMoneyView == null)
                todayMoneyView = (DisplayItemView) rootView.findViewById(R.id.item_todaymoney);
        }
    }

    /**
     * Period codes 1, 2 and 3 mean yesterday, week and month, as RadioCheckListener passes them.
     * Other codes do nothing after the vehicle check. Any exception while reading the selected
     * vehicle's call letter shows a short toast and aborts the load.
     */
    public void loadStats(int period) {
        String callLetter;
        try {
            callLetter = AppState.getSelectedVehicle().getCallLetter();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(SysApp.instance, "未获取到车辆信息，请求数据失败");
            return;
        }
        switch (period) {
            case 1: requestRealtimeStats(); break;
            case 2:
                // The cached week result is reused only when it exists, belongs to this vehicle
                // and has at least one item. Otherwise a background load is started.
                if (AppState.staticResult == null  || !AppState.staticResult.getCallLetter().equals(callLetter) ||
                        AppState.staticResult.getItemBeans() == null || AppState.staticResult.getItemBeans().isEmpty())
                    fetchStatsInBackground();
                else computeWeekStats();
                break;
            case 3:
                // The cached month snapshot is reused when it belongs to this vehicle. Otherwise
                // the current month is queried, keyed as a four-digit year, a dash and a two-digit
                // month, and a loading message is posted.
                if (AppState.staticResultSnapshot != null && AppState.staticResultSnapshot.getCallLetter().equals(callLetter)) {
                    computeMonthStats();
                } else {
                    Calendar c = Calendar.getInstance(Locale.CHINA);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    String month = sdf.format(c.getTime());
                    ServiceApi.querySummaryStatic(SysApp.instance, this, true, callLetter, "2", month);
                    // Code 1 makes StatisticsHandler show a loading dialog with this text, or a
                    // short toast when the fragment has no activity.
                    Message msg2 = messageHandler.obtainMessage(1);
                    msg2.obj = "正在查询";
                    messageHandler.sendMessage(msg2);
                }
                break;
        }
    }


    /**
     * Requests yesterday's trip history from the websocket service and starts the service first
     * when no instance exists. TravelStatsReceiver is registered only once, so repeated loads do
     * not add duplicate receivers.
     */
    private void requestRealtimeStats() {
        WebSokectService mws = WebSokectService.getInstance();
        if(mws == null) {
            WebSokectService.start(SysApp.instance);
            mws = WebSokectService.getInstance();
        }

        if (travelReceiver == null) {
            travelReceiver = new TravelStatsReceiver();
            WebSokectService.registerDataReceiver(travelReceiver, SysApp.instance);
        }

        String callLetter = AppState.getSelectedVehicle().getCallLetter();
        Calendar c = Calendar.getInstance();
        // Window bounds: step back one day and clear hour, minute and second to get yesterday's
        // 00:00:00, then add a day and subtract one second to get yesterday's 23:59:59.
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long begin = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.SECOND, -1);
        long end = c.getTimeInMillis();
        // 开始获取行程列表;
        mws.requestHistory(callLetter, begin, end, true, 2005);
    }
    /**
     * Sums oil, mileage and drive time over the AppState.staticResult items and keeps the largest
     * top speed, writing them into a new weekStats. It does nothing before rootView exists and
     * expects staticResult and its item list to be non-null. Checking the week button first fires
     * RadioCheckListener if the button was not already checked; that sets selectedPeriod to 30 and
     * tries a refresh before the sums are made. The result is drawn only when the week is the
     * selected period.
     */
    final void computeWeekStats() {
        if (rootView != null) {
            RadioButton rdb = (RadioButton) rootView.findViewById(R.id.statistics_week);
            rdb.setChecked(true);
            weekStats = new double[4];
            double oil_cost = 0.0;
            double millege = 0.0;
            double maxSpeed = 0.0;
            double time_length = 0.0;
            // For example, items with oil 3.5 and 4.0 and top speeds 80 and 95 give oil 7.5 and
            // top speed 95.
            for (StaticItemBean sib : AppState.staticResult.getItemBeans()) {
                oil_cost += sib.getTotalOil();
                millege += sib.getTotoalLength();
                time_length += sib.getDriveTimeLength();
                maxSpeed = maxSpeed > sib.getMaxSpeed() ? maxSpeed : sib.getMaxSpeed();
            }
            weekStats[0] = millege;
            weekStats[1] = oil_cost;
            weekStats[2] = maxSpeed;
            weekStats[3] = time_length;
            if (selectedPeriod == 30) {
                refreshStatsView();
            }
        }
    }

    /**
     * Same summing as computeWeekStats, but over AppState.staticResultSnapshot into monthStats. It
     * checks the month button and draws only when the month is selected.
     */
    private void computeMonthStats() {
        if (rootView != null) {
            RadioButton rdb = (RadioButton) rootView.findViewById(R.id.statistics_month);
            rdb.setChecked(true);
            monthStats = new double[4];
            double oil_cost = 0.0;
            double millege = 0.0;
            double maxSpeed = 0.0;
            double time_length = 0.0;
            for (StaticItemBean sib : AppState.staticResultSnapshot.getItemBeans()) {
                oil_cost += sib.getTotalOil();
                millege += sib.getTotoalLength();
                time_length += sib.getDriveTimeLength();
                maxSpeed = maxSpeed > sib.getMaxSpeed() ? maxSpeed : sib.getMaxSpeed();
            }

            monthStats[0] = millege;
            monthStats[1] = oil_cost;
            monthStats[2] = maxSpeed;
            monthStats[3] = time_length;
            if (selectedPeriod == 31)
                refreshStatsView();
        }
    }

    /**
     * Runs an OilRankLoader for this fragment on a new thread and returns at once, without
     * waiting.
     */
    private void fetchStatsInBackground() {
        Thread task = new Thread(new OilRankLoader(this));
        task.start();
    }

    /**
     * Turns a month summary object into a StaticAllResultBean, and null input gives null. Each
     * missing or badly typed field prints a stack trace and falls back to an empty string or 0, so
     * parsing never stops early. The content field holds JSON text that is parsed again. Its i and
     * x give drive time and top speed, and its d array gives one StaticItemBean per element.
     */
    public static StaticAllResultBean parseStaticResult(JSONObject result_obj) {
        StaticAllResultBean result = null;
        if (result_obj != null) {
            result = new StaticAllResultBean();
            try {
                result.setId(result_obj.getString("id"));
            } catch(Exception ex) {
                ex.printStackTrace();
                result.setId("");
            }
            try {
                result.setCallLetter(result_obj.getString("callLetter"));
            } catch(Exception ex) {
                ex.printStackTrace();
                result.setCallLetter("");
            }
            try {
                result.setMonth(result_obj.getString("month"));
            } catch(Exception ex) {
                ex.printStackTrace();
                result.setMonth("");
            }
            try {
                result.setStamp(result_obj.getString("stamp"));
            } catch(Exception ex) {
                ex.printStackTrace();
                result.setStamp("");
            }
            try {
                result.setOilcast(result_obj.getDouble("oilcast"));
            } catch(Exception ex) {
                ex.printStackTrace();
                result.setOilcast(0);
            }
            JSONObject content_obj = null;
            String ss = null;
            try {
                ss = result_obj.getString("content");
            } catch(Exception ex){
                ex.printStackTrace();
            }
            try {
                content_obj = new JSONObject(ss);
            } catch(Exception ex){
                ex.printStackTrace();
            }
            // When content is missing or is not valid JSON, content_obj is null. Each read below
            // then throws, is caught, and gives 0, or null for the array.
            try {
                result.setDriveTime(content_obj.getLong("i"));
            }catch(Exception ex){
                ex.printStackTrace();
                result.setDriveTime(0);
            }
            try {
                result.setMaxSpeed(content_obj.getDouble("x"));
            }catch(Exception ex){
                ex.printStackTrace();
                result.setMaxSpeed(0);
            }
            JSONArray array = null;
            try {
                array = content_obj.getJSONArray("d");
            }catch(Exception ex){
                ex.printStackTrace();
            }
            // A missing d array gives size 0, so the item list is empty, never null.
            int size = array != null ? array.length() : 0;
            ArrayList<StaticItemBean> items = new ArrayList<StaticItemBean>();
            for (int i = 0; i < size; ++i) {
                // An element that is not an object leaves obj null. Each read then fails, and the
                // item is still added with all zeros.
                JSONObject obj = null;
                try {
                    obj = array.getJSONObject(i);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                long i2;
                try {
                    i2 = obj.getLong("i");
                }catch(Exception ex){
                    ex.printStackTrace();
                    i2 = 0;
                }
                long m;
                try {
                    m = obj.getLong("m");
                }catch(Exception ex){
                    ex.printStackTrace();
                    m = 0;
                }
                double totalOil;
                try {
                    totalOil = obj.getDouble("o");
                }catch(Exception ex){
                    ex.printStackTrace();
                    totalOil = 0;
                }
                long t;
                try {
                    t = obj.getLong("t");
                }catch(Exception ex){
                    ex.printStackTrace();
                    t = 0;
                }
                double maxSpeed;
                try {
                    maxSpeed = obj.getDouble("x");
                }catch(Exception ex){
                    ex.printStackTrace();
                    maxSpeed = 0;
                }

                // Element keys map as i to drive time, m to length, o to oil, t to time and x to
                // top speed.
                StaticItemBean item = new StaticItemBean();
                item.setDriveTimeLength(i2);
                item.setTotoalLength(m);
                item.setTotalOil(totalOil);
                item.setTime(t);
                item.setMaxSpeed(maxSpeed);
                items.add(item);
            }
            result.setItemBeans(items);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Any exception from unregistering, such as the receiver not being registered on this
        // context, is printed and ignored so destroy still completes.
        if (travelReceiver != null) {
            try {
                SysApp.instance.unregisterReceiver(travelReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public int putObject(String tag, Object json) {
        return 0;
    }

    @Override
    public int getValue(String type) {
        return 0;
    }

    /**
     * Parses a mileage reply with ServiceApi.parseMileageInfo and stores it in the array chosen by
     * recource: 29 for day, 30 for week and 31 for month. Any other code stores nothing but still
     * redraws. The loading dialog is closed first.
     */
    @Override
    public void putInt(String value, int recource) {
        LoadingDialogs.dismissAll();
        double[] returnResult = ServiceApi.parseMileageInfo(value, SysApp.instance);
        double[] vv = null;
        // A failed parse becomes four zeros, so the view shows zero values instead of
        // refreshStatsView finding a null array.
        if (returnResult == null) {
            vv = new double[4];
        } else {
            vv = returnResult;
        }
        switch (recource) {
            case 29:
                dayStats = vv;
                // Only day values are rescaled here. For example, raw 12500, 830, 956 and 5400000
                // become 12.5 mileage, 8.3 oil, 95.6 top speed and 5400 drive time. Week and month
                // replies are stored exactly as parsed.
                double millege1 = dayStats[0]/1000;
                double oil_cost1 = dayStats[1]/100;
                double topSpeed1 = dayStats[2]/10;
                double time_length1 = dayStats[3]/1000;
                dayStats[0] = millege1;
                dayStats[1] = oil_cost1;
                dayStats[2] = topSpeed1;
                dayStats[3] = time_length1;
                break;
            case 30:
                weekStats = vv;
                break;
            case 31:
                monthStats = vv;
                break;
        }
        refreshStatsView();
    }

    @Override
    public int putCar(String key, Car car) {
        return 0;
    }

    @Override
    public int storeInt(String tag, Object json, boolean append) {
        return 0;
    }

    @Override
    public int storeLong(String tag, Object json, boolean append) {
        return 0;
    }

    @Override
    public int storeFloat(String tag, Object json, boolean append) {
        return 0;
    }

    @Override
    public int storeDouble(String tag, Object json, boolean append) {
        return 0;
    }

    @Override
    public int storeString(String tag, Object json, boolean append) {
        return 0;
    }

    /**
     * Returns -1 without parsing when the application instance is gone or the fragment is
     * detached. Otherwise it reads the object stored under tag and parses it like
     * parseStaticResult, but without the oilcast field. The result is stored as
     * AppState.staticResultSnapshot and the month is recomputed. When no object is found, a long
     * toast says no month statistics were found. In both of those cases 0 is returned.
     */
    @Override
    public int storeBoolean(String tag, Object json, boolean append) {
        LoadingDialogs.dismissAll();
        if (SysApp.instance == null || isDetached())
            return -1;
        JSONObject result_obj = ServiceApi.getDataObject(SysApp.instance, tag, true);
        if (result_obj != null) {
            StaticAllResultBean result = new StaticAllResultBean();
            try {
                result.setId(result_obj.getString("id"));
            } catch(Exception ex) {
                ex.printStackTrace();
                result.setId("");
            }
            try {
                result.setCallLetter(result_obj.getString("callLetter"));
            } catch(Exception ex) {
                ex.printStackTrace();
                result.setCallLetter("");
            }
            try {
                result.setMonth(result_obj.getString("month"));
            } catch(Exception ex) {
                ex.printStackTrace();
                result.setMonth("");
            }
            try {
                result.setStamp(result_obj.getString("stamp"));
            } catch(Exception ex) {
                ex.printStackTrace();
                result.setStamp("");
            }
            JSONObject content_obj = null;
            String ss = null;
            try {
                ss = result_obj.getString("content");
            } catch(Exception ex){
                ex.printStackTrace();
            }
            try {
                content_obj = new JSONObject(ss);
            } catch(Exception ex){
                ex.printStackTrace();
            }
            try {
                result.setDriveTime(content_obj.getLong("i"));
            }catch(Exception ex){
                ex.printStackTrace();
                result.setDriveTime(0);
            }
            try {
                result.setMaxSpeed(content_obj.getDouble("x"));
            }catch(Exception ex){
                ex.printStackTrace();
                result.setMaxSpeed(0);
            }
            JSONArray array = null;
            try {
                array = content_obj.getJSONArray("d");
            }catch(Exception ex){
                ex.printStackTrace();
            }
            int size = array != null ? array.length() : 0;
            ArrayList<StaticItemBean> items = new ArrayList<StaticItemBean>();
            for (int i = 0; i < size; ++i) {
                JSONObject obj = null;
                try {
                    obj = array.getJSONObject(i);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                long i2;
                try {
                    i2 = obj.getLong("i");
                }catch(Exception ex){
                    ex.printStackTrace();
                    i2 = 0;
                }
                long m;
                try {
                    m = obj.getLong("m");
                }catch(Exception ex){
                    ex.printStackTrace();
                    m = 0;
                }
                double totalOil;
                try {
                    totalOil = obj.getDouble("o");
                }catch(Exception ex){
                    ex.printStackTrace();
                    totalOil = 0;
                }
                long t;
                try {
                    t = obj.getLong("t");
                }catch(Exception ex){
                    ex.printStackTrace();
                    t = 0;
                }
                double maxSpeed;
                try {
                    maxSpeed = obj.getDouble("x");
                }catch(Exception ex){
                    ex.printStackTrace();
                    maxSpeed = 0;
                }

                StaticItemBean item = new StaticItemBean();
                item.setDriveTimeLength(i2);
                item.setTotoalLength(m);
                item.setTotalOil(totalOil);
                item.setTime(t);
                item.setMaxSpeed(maxSpeed);
                items.add(item);
            }
            result.setItemBeans(items);
            // Stored before computeMonthStats, which reads the snapshot. A later month load for
            // the same vehicle then reuses it instead of querying again.
            AppState.staticResultSnapshot = result;
            try {
                // Caught so that a failure while summing or touching views does not escape this
                // callback.
                computeMonthStats();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(SysApp.instance, "没有查询到本月统计信息");
        }
        return 0;
    }

    @Override
    public int storeObject(String tag, Object json, boolean append) {
        return 0;
    }

    /**
     * Every broadcast it receives, whatever the intent holds, rebuilds dayStats from the shared
     * AppState.travelInfoList.
     */
    private class TravelStatsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            computeTravelStats();
        }

        private void computeTravelStats() {
            GBossDataBuff.TravelInfo ti = null;
            // An empty list gives an all-zero dayStats.
            int size = AppState.travelInfoList.size();
            double totalOil = 0.0D, maxSpeed = 0.0D, totalMileage = 0.0D;
            int totalTime = 0;
            for (int i = 0; i < size; ++i) {
                ti = AppState.travelInfoList.get(i);
                maxSpeed = maxSpeed > ti.getMaxSpeed() ? maxSpeed: ti.getMaxSpeed();
                totalOil += ti.getTotalOil();
                totalMileage += ti.getDistance();
                // Drive time adds each trip's end minus start and truncates the total to int after
                // each step. refreshStatsView reads this total as seconds.
                totalTime = (int) (totalTime + (ti.getEndTime() - ti.getStartTime()));
            }

            // A new array replaces dayStats, and unlike the day case in putInt these totals are
            // not rescaled.
            dayStats = new double[4];
            dayStats[0] = totalMileage;
            dayStats[1] = totalOil;
            dayStats[2] = maxSpeed;
            dayStats[3] = totalTime;

            if (selectedPeriod == 29)
                refreshStatsView();
        }
    }

}
