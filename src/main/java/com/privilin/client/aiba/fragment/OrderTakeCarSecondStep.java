/*
 * Second step of a vehicle pickup order form: it collects the contact name, phone, pickup time
 * slot, pickup address and remark, and shows a cost and distance computed from a driving route.
 * Values move through the host OrderSubmitFragmentActivity's orderInfoStatus. loadOrderInfo copies
 * them into fields when the view is created, and collectOrder builds a new status from the widgets
 * and fields on submit. completeNum counts filled required items, and the submit button is enabled
 * only at five. initDateOptions builds the picker's three columns, and applyTimeSelection turns a
 * choice into start and end times in Unix seconds. A submit that passes every check opens
 * OrderThirdPreStep.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.AiBaLocationMapActivity;
import com.privilin.client.aiba.activity.AiBaRouteMapActivity;
import com.privilin.client.aiba.activity.OrderSubmitFragmentActivity;
import com.privilin.client.aiba.model.MyPoiItem;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.CityDataStore;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.OptionsPickerDialog;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**上门取车下单，第二步*/
public class OrderTakeCarSecondStep extends BaseFragment implements View.OnClickListener {
    private OrderSubmitFragmentActivity activity;
    private FragmentManager fragmentManager;
    private View rootView;
    /** view视图部分 **/
    private EditText phoneEdit, usernameEdit, remarkEdit, address2Edit;
    private TextView timeText, address1Text, costText, routeText;
    TextView sizeText;
    private Button submitButton;
    /** 后台数据部分 **/
    private ArrayList<String> dateOptions;
    /**
     * Three linked levels for the picker: dateOptions[i] is a day, hourOptions[i] lists start
     * times for that day, and minuteOptions[i][j] lists end times allowed after start time j.
     */
    private ArrayList<ArrayList<String>> hourOptions;
    private ArrayList<ArrayList<ArrayList<String>>> minuteOptions;
    /**
     * Number of required items that hold a value: name, phone, time, address 1 and address 2.
     */
    int completeNum;
    String username, phoneNumber, address2, defaultText = "";
    String takeCarTimeStr;
    private String remark, startTime, timeEnd, takeCarCost, takeCarDistance, address3, address1;
    /**
     * Picker indices read from the saved order and used as the picker's initial selection.
     */
    int dateSelect, dateItem1Select, dateItem2Select;
    /**
     * True when the current time of day is at or after fourS.down_time; all offered days then
     * shift one day later.
     */
    private boolean afterCutoff;
    /**
     * Route from the location screen; null until a location result arrives or a saved order
     * supplies one.
     */
    private DriveRouteResult driveRouteResult;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an OrderSubmitFragmentActivity, or this cast throws ClassCastException.
        this.activity = (OrderSubmitFragmentActivity) activity;
        fragmentManager = ((OrderSubmitFragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getInflater().inflate(R.layout.aiba_frag_order_take_car_second_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must exist before fields are copied into them, and
        // initDateOptions needs the host's fourS.
        bindViews();
        loadOrderInfo();
        initDateOptions();
        // Recounts from scratch. For example, if every item but address 2 is filled, the count is
        // 4 and submit stays disabled.
        completeNum = 0;
        if (!TextUtils.isEmpty(username)) {
            usernameEdit.setText(username);
            completeNum++;
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEdit.setText(phoneNumber);
            completeNum++;
        }
        if (!TextUtils.isEmpty(takeCarTimeStr)) {
            timeText.setText(takeCarTimeStr);
            completeNum++;
        }
        if (!TextUtils.isEmpty(address1)) {
            address1Text.setText(address1);
            completeNum++;
        }
        if (!TextUtils.isEmpty(address2)) {
            address2Edit.setText(address2);
            completeNum++;
        }
        // Unlike the other fields, remark is set even when null; setText(null) shows an empty
        // field.
        remarkEdit.setText(remark);
        if (!TextUtils.isEmpty(takeCarCost)) {
            // The cost is stored already formatted, e.g. "30.00", which is shown as "30.00元".
            costText.setText(String.format("%s元", takeCarCost));
        }
        if (!TextUtils.isEmpty(takeCarDistance)) {
            routeText.setText(String.format("%s公里", takeCarDistance));
        }
        updateCompleteNum(completeNum);
    }

    private void bindViews() {
        activity.setStepState(-1);
        activity.setTitleText("填写信息");
        phoneEdit = (EditText) rootView.findViewById(R.id.telephone);
        phoneEdit.addTextChangedListener(new TakeCarFirstFieldWatcher(this));
        usernameEdit = (EditText) rootView.findViewById(R.id.et_order_username);
        usernameEdit.addTextChangedListener(new TakeCarSecondFieldWatcher(this));
        timeText = (TextView) rootView.findViewById(R.id.tv_order_takecar_time);
        rootView.findViewById(R.id.order_take_time).setOnClickListener(this);
        address1Text = (TextView) rootView.findViewById(R.id.tv_order_takecar_address_1);
        address2Edit = (EditText) rootView.findViewById(R.id.et_order_takecar_address_2);
        address2Edit.addTextChangedListener(new TakeCarThirdFieldWatcher(this));
        sizeText = (TextView) rootView.findViewById(R.id.ed_order_size);
        rootView.findViewById(R.id.take_car_view2).setOnClickListener(this);
        rootView.findViewById(R.id.iv_order_takercar_route).setOnClickListener(this);
        remarkEdit = (EditText) rootView.findViewById(R.id.et_order_remark);
        remarkEdit.addTextChangedListener(new RemarkWatcher(this));
        submitButton = (Button) rootView.findViewById(R.id.bt_submit);
        submitButton.setText("提交");
        submitButton.setOnClickListener(this);
        rootView.findViewById(R.id.iv_order_takercar_location).setOnClickListener(this);
        costText = (TextView) rootView.findViewById(R.id.tv_order_take_car_cost);
        routeText = (TextView) rootView.findViewById(R.id.tv_order_take_car_route);
    }

    private void loadOrderInfo() {
        LogUtil.logWarning(activity.orderInfoStatus.toString());
        // The builder is replaced with one cloned from the current status, so collectOrder starts
        // from the saved order.
        activity.orderInfoBuilder = activity.orderInfoBuilder.cloneFrom(activity.orderInfoStatus);
        address1 = activity.orderInfoStatus.getAddress1();
        address2 = activity.orderInfoStatus.getAddress2();
        address3 = activity.orderInfoStatus.getAddress3();

        dateSelect = activity.orderInfoStatus.getDateSelect();

        dateItem1Select = activity.orderInfoStatus.getDateItem1Select();
        dateItem2Select = activity.orderInfoStatus.getDateItem2Select();
        driveRouteResult = activity.orderInfoStatus.getmDriveRouteResult();
        username = activity.orderInfoStatus.getUsername();
        phoneNumber = activity.orderInfoStatus.getPhoneNumber();

        takeCarCost = activity.orderInfoStatus.getTakeCarCost();
        takeCarDistance = activity.orderInfoStatus.getTakeCarDistance();

        takeCarTimeStr = activity.orderInfoStatus.getTakeCarTimeStr();
        startTime = activity.orderInfoStatus.getStartTime();
        timeEnd = activity.orderInfoStatus.getTimeEnd();
        remark = activity.orderInfoStatus.getRemark();
    }

    private void initDateOptions() {
        dateOptions = new ArrayList<>();
        hourOptions = new ArrayList<>();
        minuteOptions = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        String date12 = new SimpleDateFormat("HH:mm:ss").format(date);
        // A string comparison of zero-padded "HH:mm:ss" values. It orders times correctly only
        // when down_time uses the same form, e.g. "20:15:00" >= "18:00:00".
        afterCutoff = date12.compareTo(activity.fourS.down_time) >= 0;
        if (afterCutoff) //夜里
        {
            // The lenient default Calendar rolls DATE past month end into the next month.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
        }
        int showDays = 3;
        for (int i = 0; i < showDays; i++) {
            // Without the cutoff, the loop offers today+1 to today+3; with it, today+2 to today+4,
            // and the first label reads 后天 instead of 明天.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);

            if (i == 0) {
                dateOptions.add((cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE) + (afterCutoff ? "日(后天)" : "日(明天)"));
            } else {
                dateOptions.add((cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE) + "日(" + AppUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK), 1) + ")");
            }

            // Every day gets the same start and end lists, built from the host's up_time and
            // down_time.
            ArrayList<String> hours = CityDataStore.getHourOptions(activity.fourS.up_time, activity.fourS.down_time);
            ArrayList<String> minutes = CityDataStore.getMinuteOptions(activity.fourS.up_time, activity.fourS.down_time);

            hourOptions.add(hours);

            ArrayList<ArrayList<String>> minuteOps = new ArrayList<>();
            for (int j = 0; j < hours.size(); j++) {
                List<String> minuteV = new ArrayList<>();
                // End times for start j are minutes[j..hours.size()), so the choices shrink as the
                // start gets later. For example, with 3 hours, start 0 offers minutes 0 to 2 and
                // start 2 offers only minute 2. subList throws if minutes is shorter than hours.
                minuteV.addAll(minutes.subList(j, hours.size()));
                minuteOps.add((ArrayList<String>) minuteV);
            }
            minuteOptions.add(minuteOps);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.order_take_time: //选择取车时间
                showTimePicker();
                break;
            case R.id.iv_order_takercar_location: //选择取车地址
                intent = new Intent(activity, AiBaLocationMapActivity.class);
                intent.putExtra("item", activity.fourS);
                intent.putExtra("isTakeCar", true);
                // Request code 9931 is matched in onActivityResult.
                startActivityForResult(intent, 9931);

                break;
            case R.id.take_car_view2:
                //仿把焦点定格到具体地址
                address2Edit.setFocusable(true);
                address2Edit.setFocusableInTouchMode(true);
                address2Edit.requestFocus();
                break;
            case R.id.iv_order_takercar_route: //选择路线
                // The route screen opens only once a location result has supplied a route.
                if (driveRouteResult != null) {
                    intent = new Intent(activity, AiBaRouteMapActivity.class);
                    intent.putExtra("isTakeCar", true);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("driverouteresult", driveRouteResult);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast("尚未选择取车地点");
                    return;
                }
                break;
            case R.id.bt_submit: //提交
                // collectOrder saves the widgets into orderInfoStatus first, so the status holds
                // the input even if a check below stops the submit. The address checks read that
                // new status, while the name, phone and time checks read this fragment's fields.
                collectOrder();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showShortToast("请填写联系人");
                    return;
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showShortToast("请填写联系电话");
                    return;
                }
                if (TextUtils.isEmpty(takeCarTimeStr)) {
                    ToastUtil.showShortToast("请选择取车时间");
                    return;
                }
                if (TextUtils.isEmpty(activity.orderInfoStatus.getAddress1())) {
                    ToastUtil.showShortToast("请选择取车地点");
                    return;
                }
                if (TextUtils.isEmpty(activity.orderInfoStatus.getAddress2())) {
                    ToastUtil.showShortToast("请填写取车详细地址");
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the next fragment replaces this form.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                activity.showFragment(new OrderThirdPreStep(), "order_third_pre");
                break;
            default:
                break;
        }
    }

    private void showTimePicker() {
        OptionsPickerDialog pickerDialog = new OptionsPickerDialog(activity);
        pickerDialog.initPicker(1, "");
        pickerDialog.setPicker(dateOptions, hourOptions, minuteOptions, true);

        //调整各列的宽度
        pickerDialog.setScaleFactors(2.0F, 3.0F, 3.0F);
        pickerDialog.setTitleVisible(true);
        // Preselects the saved indices; they must be valid for the lists just given to setPicker.
        pickerDialog.setSelectedOptions(dateSelect, dateItem1Select, dateItem2Select);
        pickerDialog.setSelectListener(new TakeCarPickerCallback(this));
        pickerDialog.show();
    }

    final void applyTimeSelection(int item1, int item2, int item3) {
        // For example, day 0, start "09:00" and end "10:00" give a label such as "M月D日(明天)
        // 09:00-10:00".
        takeCarTimeStr = dateOptions.get(item1) + "   " + hourOptions.get(item1).get(item2) + "-" + minuteOptions.get(item1).get(item2).get(item3);
        timeText.setText(takeCarTimeStr);
        Calendar cal = Calendar.getInstance();
        // Each option must hold hours and minutes separated by ':', which parseInt reads as fields
        // [0] and [1].
        String[] time1 = hourOptions.get(item1).get(item2).split(":");
        if (afterCutoff) //夜里
        {
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
        }
        // Mirrors initDateOptions: day index item1 maps to today + 1 + item1, plus one more day
        // after the cutoff.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1 + item1);
        cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time1[0]));
        cal.set(Calendar.MINUTE, Integer.valueOf(time1[1]));
        cal.set(Calendar.SECOND, 0);
        // Seconds are set to 0, but the current milliseconds remain; integer division by 1000
        // drops them, giving whole Unix seconds.
        startTime = String.valueOf(cal.getTimeInMillis() / 1000);

        LogUtil.logWarning("起始时间:" + cal.getTime().toString());
        // The end time keeps the start's date and changes only the hour and minute.
        String[] time2 = minuteOptions.get(item1).get(item2).get(item3).split(":");
        cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time2[0]));
        cal.set(Calendar.MINUTE, Integer.valueOf(time2[1]));
        cal.set(Calendar.SECOND, 0);
        timeEnd = String.valueOf(cal.getTimeInMillis() / 1000);

        LogUtil.logWarning("结束时间:" + cal.getTime().toString());

    }

    public void collectOrder() {
        // Builds a new status from trimmed widget text plus the route, picker indices, cost,
        // distance and time fields held here.
        activity.orderInfoStatus = activity.orderInfoBuilder.setPhoneNumber(phoneEdit.getText().toString().trim())
                .setUsername(usernameEdit.getText().toString().trim())
                .setAddress1(address1Text.getText().toString().trim()).setAddress2(address2Edit.getText().toString().trim()).setAddress3(address3)
                .setRemark(remarkEdit.getText().toString().trim())
                .setStartTime(startTime).setTimeEnd(timeEnd).setmDriveRouteResult(driveRouteResult).setDateSelect(dateSelect).setDateItem1Select(dateItem1Select).setDateItem2Select(dateItem2Select).setTakeCarCost(takeCarCost).setTakeCarDistance(takeCarDistance)
                .setTakeCarTimeStr(takeCarTimeStr).build();
        LogUtil.logWarning(activity.orderInfoStatus.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9931:
                    // data must carry the "poiitem" and "driverouteresult" extras; a missing route
                    // makes the path loop below throw.
                    MyPoiItem item = (MyPoiItem) data.getSerializableExtra("poiitem");
                    driveRouteResult = (DriveRouteResult) data.getParcelableExtra("driverouteresult");
                    // Counts address 1 only if it was empty, so picking a second location does not
                    // count it twice.
                    if (TextUtils.isEmpty(address1Text.getText().toString())) {
                        completeNum++;
                        updateCompleteNum(completeNum);
                    }
                    address1Text.setText(item.getTitle());
                    address2Edit.setText(item.getSnippet());
                    address3 = item.getCityName() + item.getAdName();
                    float distance = 0f;
                    // Sums every path's length in metres. For example, 12,500 m gives a cost of 30
                    // + 2 × 2500 / 1000 = 35, shown as "35.00元", and a distance of "12.5公里".
                    for (DrivePath drivePath : driveRouteResult.getPaths()) {
                        distance += drivePath.getDistance();
                    }
                    costText.setText(String.format("%s元", new DecimalFormat("0.00").format(calcCost(distance))));
                    takeCarCost = new DecimalFormat("0.00").format(calcCost(distance));
                    routeText.setText(String.format("%s公里", new DecimalFormat("0.0").format(distance / 1000)));
                    takeCarDistance = new DecimalFormat("0.0").format(distance / 1000);
                    LogUtil.logWarning(takeCarCost + ":" + takeCarDistance);
                    break;
                default:
                    break;
            }
        }
    }

    private float calcCost(float distance) {
        // Pricing in metres: a flat 30 below 10 km, plus 2 per km from 10 km to 30 km (30,000 m
        // gives 70), and -1 beyond 30 km, which is shown as "-1.00元".
        if (distance < 10000) {
            return 30;
        } else if (distance <= 30000) {
            return 30 + 2 * (distance - 10000) / 1000;
        } else {
            return -1;
        }
    }

    /**
     * 更新按钮的点击状态
     *
     * @param compNum 输入框中完整输入的条数
     */
    void updateCompleteNum(int compNum) {
        LogUtil.logWarning("completeNum=>" + compNum);
        // Five is the number of required items counted in completeNum.
        if (compNum >= 5) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
}
