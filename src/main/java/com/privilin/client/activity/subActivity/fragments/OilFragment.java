/*
 * Shows today's driving figures and four fuel prices for the selected vehicle, and lets the user
 * edit and upload those prices. onCreateView starts three requests: trip history over the socket
 * service, whose broadcasts TravelStatsReceiver sums, plus the customer's saved prices and the
 * province prices, whose replies reach putInt as codes 36 and 37. currentPrices is the shared
 * state; replies and confirmed uploads merge into it, and each change goes through
 * onPricesChanged, which posts message 100 so refreshDisplay redraws. View fields stay null until
 * bindViews runs during the first refresh.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.activity.subActivity.ChartActivity;
import com.privilin.client.activity.subActivity.EnergyConsuptionActivity;
import com.privilin.client.activity.subActivity.carinfo.ChartMoneyFragment;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.db.CityDatabase;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.DisplayItemView;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.OilRingView;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Calendar;

import org.json.JSONObject;

public class OilFragment extends BaseFragment implements View.OnClickListener, CarStore {
    
    /**
     * Registered with the socket service in initSocketData and unregistered in onDestroy.
     */
    private TravelStatsReceiver statsReceiver;
    
    private OilRingView priceRing0;
    private OilRingView priceRing1;
    private OilRingView priceRing2;
    private OilRingView priceRing3;
    private EditText oilInput0;
    private EditText oilInput1;
    private EditText oilInput2;
    private EditText oilInput3;
    /**
     * The two panels setEditMode toggles: read-only price rings versus editable price fields.
     */
    View      oilShowView;
    View      oilEditView;
    View      rootView;
    
    /**
     * Set by bindViews; TravelStatsReceiver and putInt write to these directly and throw if no
     * refresh has bound them yet.
     */
    DisplayItemView topSpeedItem;
    DisplayItemView currDayOilItem;
    DisplayItemView oilCostItem;
    DisplayItemView driverTimeItem;
    
    DisplayItemView currDayMileageItem;
    DisplayItemView currDayMoneyItem;
    
    /**
     * The host activity, cast in onAttach, so attaching to any other activity type throws
     * ClassCastException.
     */
    EnergyConsuptionActivity activity;
    
    /**
     * Today's fuel total as last computed by TravelStatsReceiver, already divided by 100;
     * refreshDisplay shows money only while it is above zero.
     */
    private double totalOil = 0;
    /**
     * Set when the customer price reply (code 36) arrives, even if its parsing fails; it decides
     * whether province prices overwrite all slots or only fill gaps.
     */
    private boolean priceQueried = false;
    
    /**
     * Prices for the four slots, index-matched to priceRing0..3 and oilInput0..3; a 0 means no
     * price is known for that slot.
     */
    private float[] currentPrices = new float[] { 0, 0, 0, 0 };
    /**
     * Values from the last submitPrices, held until the upload reply (code 20) confirms them.
     */
    private float[] pendingPrices = new float[] { 0, 0, 0, 0 };
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (EnergyConsuptionActivity) activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the views inside are bound later by bindViews.
        rootView = inflater.inflate(R.layout.fragment_oil_layout, null);
        rootView.findViewById(R.id.oil_his_data_butn).setOnClickListener(this);
        // Socket history and both price queries start here, and the two price replies may return
        // in either order, which codes 36 and 37 in putInt allow for.
        initSocketData();
        requestOilInfo();
        requestProvincePrice();
        // Message 100 binds the views and draws the current, initially zero, prices; message 300
        // checks the tip preference two seconds later.
        handler.sendEmptyMessage(100);
        handler.sendEmptyMessageDelayed(300, 2000);
        return rootView;
    }
    
    private void initSocketData() {
        // When no instance exists the service is started and fetched again, and the history
        // request below uses that second result.
        WebSokectService socketService = WebSokectService.getInstance();
        if (socketService == null) {
            WebSokectService.start(SysApp.instance);
            socketService = WebSokectService.getInstance();
        }
        
        // Each broadcast to this receiver recomputes the day's totals from
        // AppState.travelInfoList.
        statsReceiver = new TravelStatsReceiver();
        WebSokectService.registerDataReceiver(statsReceiver, SysApp.instance);
        
        // query today's trips, from midnight until now
        String vehicleId = AppState.getSelectedVehicle().getCallLetter();
        Calendar dayStart = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        
        // For a call at 14:30 the range runs from 00:00 to 14:30 of the current day in the
        // device's time zone, both in epoch milliseconds.
        long startTime = dayStart.getTimeInMillis();
        
        Calendar now = Calendar.getInstance();
        long endTime = now.getTimeInMillis();
        socketService.requestHistory(vehicleId, startTime, endTime, true, 2005);
    }

    /**
     * Binds views on first use, then writes the four formatted prices into the rings; the money
     * figure uses AppState.oilPrice, not currentPrices, and is left unchanged while totalOil is 0.
     */
    public void refreshDisplay() {
        if (rootView != null) {
            bindViews();
            priceRing0.setValueText(AppUtils.formatPrice(currentPrices[0]) + "");
            priceRing1.setValueText(AppUtils.formatPrice(currentPrices[1]) + "");
            priceRing2.setValueText(AppUtils.formatPrice(currentPrices[2]) + "");
            priceRing3.setValueText(AppUtils.formatPrice(currentPrices[3]) + "");
            if (totalOil > 0) {
                currDayMoneyItem.setItemValue(AppUtils.formatNumber(totalOil * AppState.oilPrice) + "");
            }
        }
    }
    
    /**
     * Each field is looked up only while still null, so repeated calls attach the listener once;
     * it does nothing until onCreateView has set rootView.
     */
    private void bindViews() {
        if (rootView != null) {
            if (currDayOilItem == null) {
                currDayOilItem = (DisplayItemView) rootView.findViewById(R.id.total_currday_oil_item);
            }
            if (driverTimeItem == null) {
                driverTimeItem = (DisplayItemView) rootView.findViewById(R.id.total_driver_time_length_item);
            }
            if (oilCostItem == null) {
                oilCostItem = (DisplayItemView) rootView.findViewById(R.id.oilCostPerHundredView);
            }
            if (currDayMileageItem == null) {
                currDayMileageItem = (DisplayItemView) rootView.findViewById(R.id.total_curr_day_millege);
            }
            if (topSpeedItem == null) {
                topSpeedItem = (DisplayItemView) rootView.findViewById(R.id.top_speed_item);
            }
            if (currDayMoneyItem == null) {
                currDayMoneyItem = (DisplayItemView) rootView.findViewById(R.id.total_currday_money);
            }
            
            if (oilShowView == null) {
                oilShowView = rootView.findViewById(R.id.oil_show_view);
                // First click listener for the price display; setEditMode(false) later replaces it
                // with OilEditClickListener, which also enters edit mode.
                oilShowView.setOnClickListener(new OilShowClickListener(this));
            }
            if (oilEditView == null) {
                oilEditView = rootView.findViewById(R.id.oil_edit_view);
            }
            
            if (priceRing0 == null) {
                priceRing0 = (OilRingView) rootView.findViewById(R.id.priceView0);
            }
            
            if (priceRing1 == null) {
                priceRing1 = (OilRingView) rootView.findViewById(R.id.priceView1);
            }
            
            if (priceRing2 == null) {
                priceRing2 = (OilRingView) rootView.findViewById(R.id.priceView2);
            }
            
            if (priceRing3 == null) {
                priceRing3 = (OilRingView) rootView.findViewById(R.id.priceView3);
            }
            
            if (oilInput0 == null) {
                oilInput0 = (EditText) rootView.findViewById(R.id.oilValue0);
            }
            
            if (oilInput1 == null) {
                oilInput1 = (EditText) rootView.findViewById(R.id.oilValue1);
            }
            
            if (oilInput2 == null) {
                oilInput2 = (EditText) rootView.findViewById(R.id.oilValue2);
            }
            
            if (oilInput3 == null) {
                oilInput3 = (EditText) rootView.findViewById(R.id.oilValue3);
            }
        }
    }
    
    /**
     * The positive button only dismisses; the negative button also saves the preference that stops
     * message 300 from showing this dialog again.
     */
    protected void showTipDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("温馨提示");
        dialog.setMessage("由于各城市油价存在不同的情况，您可以在右上角切换城市，也可以在设置中设置标准油价及油标.");
        dialog.setPositiveButton("稍后提醒", new OilDialogConfirmListener(this));
        dialog.setNegativeButton("不再提醒", new OilDialogDontRemindListener(this));
        AlertDialog alert = dialog.create();
        alert.show();
    }
    
    /**
     * Needs bindViews to have run, since it uses the panels, rings and inputs directly; entering
     * edit mode copies the ring texts, so the inputs start with the displayed formatted prices.
     */
    public void setEditMode(boolean isEdit) {
        activity.setEditMode(isEdit);
        if (isEdit) {
            oilShowView.setVisibility(View.GONE);
            oilEditView.setVisibility(View.VISIBLE);
            oilInput0.setText(priceRing0.getValueText());
            oilInput1.setText(priceRing1.getValueText());
            oilInput2.setText(priceRing2.getValueText());
            oilInput3.setText(priceRing3.getValueText());
        } else {
            oilShowView.setVisibility(View.VISIBLE);
            // A new listener object is attached on every exit from edit mode.
            oilShowView.setOnClickListener(new OilEditClickListener(this));
            oilEditView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Blank fields count as 0, which later means keep the current price. For inputs 7.5, blank,
     * blank, 6.8, pendingPrices becomes {7.5, 0, 0, 6.8} and a successful upload changes only
     * slots 0 and 3.
     */
    public void submitPrices() {
        String resultp_0 = oilInput0.getText().toString().trim();
        String resultp_1 = oilInput1.getText().toString().trim();
        String resultp_2 = oilInput2.getText().toString().trim();
        String resultp_3 = oilInput3.getText().toString().trim();
        
        if (TextUtils.isEmpty(resultp_0) && TextUtils.isEmpty(resultp_1) && TextUtils.isEmpty(resultp_2) && TextUtils.isEmpty(resultp_3)) {
            ToastUtils.showShort(activity, "您还未输入任何油价信息哦");
        } else {
            float price0, price1, price2, price3;
            // All four are parsed before anything is stored, so one bad entry leaves pendingPrices
            // unchanged.
            try {
                price0 = resultp_0.equals("") ? 0 : Float.parseFloat(resultp_0);
                price1 = resultp_1.equals("") ? 0 : Float.parseFloat(resultp_1);
                price2 = resultp_2.equals("") ? 0 : Float.parseFloat(resultp_2);
                price3 = resultp_3.equals("") ? 0 : Float.parseFloat(resultp_3);
            } catch (NumberFormatException e) {
                ToastUtils.showShort(activity, "油价格式不正确");
                return;
            }
            
            pendingPrices[0] = price0;
            pendingPrices[1] = price1;
            pendingPrices[2] = price2;
            pendingPrices[3] = price3;
            
            String customerId = AppState.getSelectedVehicle().getCustomerId();
            String vehicleId = AppState.getSelectedVehicle().getVehicleId();
            
            // The raw trimmed strings are uploaded, not the parsed floats; the reply comes back
            // through putInt as code 20.
            ServiceApi.uploadOilPrice(activity, this, true, customerId, vehicleId, resultp_0, resultp_1, resultp_2, resultp_3);
        }
    }
    
    /**
     * Re-derives the province from AppState.selectedCity and then requests that province's prices.
     */
    public void reloadProvince() {
        queryProvinceFromDb();
    }
    
    private void queryProvinceFromDb() {
        String selectedCity = AppState.selectedCity;
        // Without a selected city, nothing is looked up and no province price is requested.
        if (selectedCity != null) {
            CityDatabase cdb = new CityDatabase(SysApp.instance);
            // A non-empty result is taken as the province name.
            String province = cdb.findCityName(selectedCity);
            if (!TextUtils.isEmpty(province)) {
                // AppState.selectedProvince is set before requestProvincePrice runs, so that call cannot fall
                // back here again.
                AppState.selectedProvince = province.replace("市", "");
                requestProvincePrice();
            } else {
                Log.e("privilin", "未知省份，不能查询省份油价");
            }
            // Closed in both branches, after any price request has been issued.
            cdb.closeDatabase();
        }
    }
    
    /**
     * The reply arrives in putInt as code 36.
     */
    public void requestOilInfo() {
        String vehicleId = AppState.getSelectedVehicle().getVehicleId();
        String customerId = AppState.getSelectedVehicle().getCustomerId();
        ServiceApi.queryCustomerFuelPrice(SysApp.instance, this, vehicleId, customerId, true);
    }
    
    /**
     * Rewrites AppState.selectedProvince in place, removing every occurrence of the province and
     * city characters, so other readers of AppState see the stripped name; the reply arrives as
     * code 37.
     */
    public void requestProvincePrice() {
        if (AppState.selectedProvince != null) {
            if (AppState.selectedProvince.contains("省")) {
                AppState.selectedProvince = AppState.selectedProvince.replace("省", "");
            }
            AppState.selectedProvince = AppState.selectedProvince.replace("市", "");
            ServiceApi.queryProvinceFuelPrice(SysApp.instance, this, AppState.selectedProvince, false);
        } else {
            Log.e("privilin", "省份信息未获取到");
            // Falls back to the city database. That lookup sets AppState.selectedProvince and calls back here
            // only when it finds a name.
            queryProvinceFromDb();
        }
    }
    
    @Override
    public void onDestroy() {
        // Any exception from unregistering is printed and ignored so super.onDestroy still runs.
        try {
            SysApp.instance.unregisterReceiver(statsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    /**
     * Recomputes the day's statistics from the shared trip list each time a broadcast arrives.
     */
    private class TravelStatsReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context ctx, Intent intent) {
            computeTravelStats();
        }
        
        /**
         * Sums every trip in AppState.travelInfoList each time, so repeated broadcasts start from
         * scratch instead of adding to old totals.
         */
        private void computeTravelStats() {
            int size = AppState.travelInfoList.size();
            
            double totalKilo = 0;
            double maxSpeed = 0;
            // Local sum that shadows the field; the scaled result is copied to
            // OilFragment.this.totalOil afterwards.
            double totalOil = 0;
            
            int duration = 0;
            
            for (int i = 0; i < size; i++) {
                GBossDataBuff.TravelInfo travelInfo = AppState.travelInfoList.get(i);
                if (maxSpeed < travelInfo.getMaxSpeed() / 10) {
                    maxSpeed = travelInfo.getMaxSpeed() / 10;
                }
                totalOil += travelInfo.getTotalOil();
                totalKilo += travelInfo.getDistance();
                // Adds each trip's end minus start; the lines below treat the sum as milliseconds.
                duration += travelInfo.getEndTime() - travelInfo.getStartTime();
            }
            
            double topSpeed = maxSpeed / 10;
            double oil = totalOil / 100;
            // Example: 5,430,000 ms gives 5430 s, so tHour is 1 and tMin is 30, shown as "1:30";
            // minutes are not zero-padded, so 3 minutes shows as "1:3".
            int tdur = duration / 1000;
            int tHour = tdur / 3600;
            int tMin = (tdur % 3600) / 60;
            double kilometer = totalKilo / 1000;
            // Fuel per hundred kilometers, guarded against dividing by zero: 6 of fuel over 80 km
            // gives 7.5, and no distance gives 0.
            double hundred = kilometer == 0 ? 0 : (oil * 100) / kilometer;
            
            StringBuffer sb = new StringBuffer();
            sb.append(tHour).append(":").append(tMin);
            
            currDayMileageItem.setItemValue(AppUtils.formatNumber(kilometer) + "");
            currDayOilItem.setItemValue(AppUtils.formatNumber(oil) + "");
            topSpeedItem.setItemValue(AppUtils.formatNumber(topSpeed) + "");
            driverTimeItem.setItemValue(sb.toString());
            oilCostItem.setItemValue(AppUtils.formatNumber(hundred) + "");
            
            OilFragment.this.totalOil = oil;
            
            // Also posts message 100, so refreshDisplay redraws the prices and the money figure.
            onPricesChanged(currentPrices);
            currDayMoneyItem.setItemValue(AppUtils.formatNumber(oil * AppState.oilPrice) + "");
        }
    }
    
    /**
     * Only the history button is handled: it hides the edit panel and then opens ChartActivity.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.oil_his_data_butn:
                setEditMode(false);
                v.getContext().startActivity(new Intent(v.getContext(), ChartActivity.class));
                break;
            
            default:
                break;
        }
    }
    
    @Override
    public int putObject(String tag, Object object) {
        return 0;
    }
    
    @Override
    public int getValue(String tag) {
        return 0;
    }
    
    /**
     * Every price change passes through here: the chart fragment receives the array, and message
     * 100 redraws the rings on the handler's thread.
     */
    public void onPricesChanged(float[] prices) {
        ChartMoneyFragment.setOilPrices(prices);
        handler.sendEmptyMessage(100);
    }
    
    /**
     * Created at construction, so it exists before onCreateView posts its first messages.
     */
    private Handler handler = new OilMessageHandler(this);
    
    /**
     * Receives server replies by code; loading dialogs are dismissed first for every code, unknown
     * ones included.
     */
    @Override
    public void putInt(String tagInit, int code) {
        LoadingDialogs.dismissAll();
        switch (code) {
            case 20:
                // Upload reply: only confirmed non-zero pending values replace current prices,
                // then edit mode ends and the new prices are pushed out.
                if (ServiceApi.isResponseSuccess(activity, tagInit, true)) {
                    ToastUtils.showShort(SysApp.instance, "修改油价成功");
                    
                    if (pendingPrices[0] != 0) {
                        currentPrices[0] = pendingPrices[0];
                    }
                    
                    if (pendingPrices[1] != 0) {
                        currentPrices[1] = pendingPrices[1];
                    }
                    
                    if (pendingPrices[2] != 0) {
                        currentPrices[2] = pendingPrices[2];
                    }
                    
                    if (pendingPrices[3] != 0) {
                        currentPrices[3] = pendingPrices[3];
                    }
                    
                    setEditMode(false);
                    onPricesChanged(currentPrices);
                }
                break;
            case 28:
                // Read here in order as mileage, fuel, top speed and driving time; money is fuel
                // times AppState.oilPrice, and a null result changes nothing.
                double[] results = ServiceApi.parseMileageInfo(tagInit, activity);
                if (results != null) {
                    currDayMileageItem.setItemValue(AppUtils.formatNumber(results[0]) + "");
                    currDayOilItem.setItemValue(AppUtils.formatNumber(results[1]) + "");
                    topSpeedItem.setItemValue(AppUtils.formatNumber(results[2]) + "");
                    driverTimeItem.setItemValue(AppUtils.formatNumber(results[3]) + "");
                    
                    onPricesChanged(currentPrices);
                    
                    currDayMoneyItem.setItemValue(AppUtils.formatNumber(results[1] * AppState.oilPrice) + "");
                }
                break;
            case 36: {
                // Set before parsing, so even a failed reply makes later province prices only fill
                // gaps.
                priceQueried = true;
                JSONObject jsonObject = ServiceApi.getDataObject(SysApp.instance, tagInit, true);
                // Stays -1 when the reply has no oilGrade or no data object, and that -1 is then
                // stored in AppState.oilType.
                int oilGrade = -1;
                try {
                    oilGrade = jsonObject.getInt("oilGrade");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                AppState.oilType = oilGrade;
                float[] prices = ServiceApi.parseFuelPrice(tagInit, SysApp.instance);
                
                if (prices == null) {
                    ToastUtils.showShort(SysApp.instance, "油价查询失败");
                } else {
                    // Zero entries in the reply keep whatever price the slot already holds.
                    if (prices[0] != 0) {
                        currentPrices[0] = prices[0];
                    }
                    
                    if (prices[1] != 0) {
                        currentPrices[1] = prices[1];
                    }
                    
                    if (prices[2] != 0) {
                        currentPrices[2] = prices[2];
                    }
                    
                    if (prices[3] != 0) {
                        currentPrices[3] = prices[3];
                    }
                    
                    onPricesChanged(currentPrices);
                }
                
            }
                break;
            case 37: {
                float[] prices = ServiceApi.parseFuelPrice(tagInit, SysApp.instance);
                
                if (prices == null) {
                    ToastUtils.showShort(activity, "未获取到本省油价信息");
                } else {
                    // province prices only fill in what the customer's own prices left empty
                    if (priceQueried) {
                        if (currentPrices[0] == 0) {
                            currentPrices[0] = prices[0];
                        }
                        
                        if (currentPrices[1] == 0) {
                            currentPrices[1] = prices[1];
                        }
                        
                        if (currentPrices[2] == 0) {
                            currentPrices[2] = prices[2];
                        }
                        
                        if (currentPrices[3] == 0) {
                            currentPrices[3] = prices[3];
                        }
                    } else {
                        // Before any customer reply, province prices replace all four; a later
                        // code 36 reply then overwrites its non-zero slots, so customer prices win
                        // whichever reply comes first.
                        currentPrices[0] = prices[0];
                        currentPrices[1] = prices[1];
                        currentPrices[2] = prices[2];
                        currentPrices[3] = prices[3];
                    }
                    
                    onPricesChanged(currentPrices);
                }
                
            }
                break;
            default:
                break;
        }
    }
    
    @Override
    public int putCar(String tag, Car object) {
        return 0;
    }
}
