/*
 * Shows one order's details and progress. From here the user can change the order's time or cancel
 * it, or go on to payment, evaluation, car return or the QR code. Every server call goes through
 * OrderTask, whose result replaces order and is redrawn by showOrder. A new time comes either from
 * AiBaSetOrderTimeActivity through onActivityResult, or from the TimeOptions picker through
 * revertView. Each path clears the other path's fields, so changeOrder gets one kind only. An OK
 * result from a next-step screen reloads the order.
 */
package com.privilin.client.aiba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.OrderStatusAdapter;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.model.TakeCarInfo;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.CityDataStore;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.OrderStatusView;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.ChoiceDialog;
import com.privilin.client.aiba.widget.OptionsPickerDialog;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 订单详情：状态进度，修改预约时间、取消订单，以及支付、评价、还车、二维码入口
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the time screen and for the pay, evaluate or return screens;
     * onActivityResult tells them apart.
     */
    static final int REQUEST_TIME = 9832;
    static final int REQUEST_NEXT = 9833;

    Order order;
    private String orderId;
    private ListView statusList;
    private Button actionButton;
    private TimeOptions timeOptions;
    /**
     * newOrderTime comes from the time screen, while newStartTime and newEndTime hold epoch
     * seconds from the pickup picker. Whichever pair is not in use is left empty.
     */
    private String newOrderTime = "";
    private String newStartTime = "";
    private String newEndTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_order_detail);
        initTitleBar();
        setTitleText("订单详情");
        statusList = (ListView) findViewById(R.id.lv_order_status);
        actionButton = (Button) findViewById(R.id.bt_submit);
        actionButton.setOnClickListener(this);
        findViewById(R.id.order_two_code).setOnClickListener(this);
        // An "order" extra, if given, overrides the "order_id" extra. Either way the full detail
        // is loaded from the server.
        orderId = getIntent().getStringExtra("order_id");
        order = (Order) getIntent().getSerializableExtra("order");
        if (order != null) {
            orderId = order.order_id;
        }
        LoadingDialogs.showLoading(this, "加载中...");
        // Runs on the parallel pool, so this load is not queued behind other AsyncTasks on the
        // default serial executor.
        new OrderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    private void showOrder() {
        String checkNo = order.check_no;
        ((TextView) findViewById(R.id.order_id)).setText(TextUtils.isEmpty(checkNo) ? order.order_id : checkNo);
        // order_status is a number held in a string and is parsed as an int; a non-number throws
        // here.
        OrderStatusView.showStatus((TextView) findViewById(R.id.status), Integer.valueOf(order.order_status));
        ((TextView) findViewById(R.id.dealer_name)).setText(order.dealer_info.name);
        ((TextView) findViewById(R.id.pick_type)).setText(order.pick_type.equals("2") ? "上门取车" : "到店服务");
        ((TextView) findViewById(R.id.tv_order_service)).setText(order.upkeep_type);
        ((TextView) findViewById(R.id.tv_order_content)).setText(order.content);
        updateOrderTime();
        statusList.setAdapter(new OrderStatusAdapter(this, order.status_detail, R.layout.aiba_order_status_item, this, order));
        AppUtils.fitListViewHeight(statusList);
        int status = Integer.valueOf(order.order_status);
        // The 更多 menu, which offers changing the time or cancelling, exists only in statuses 1, 3
        // and 15.
        if (status == 1 || status == 3 || status == 15) {
            setTitleRightText("更多", R.color.aiba_text_blue, this);
        } else {
            titleBarRight.setVisibility(View.GONE);
        }
        actionButton.setVisibility(View.VISIBLE);
        // The status chooses the button: 10 pay, 4 evaluate, 9 choose return. Any other status
        // shows fee details when a price is set and hides the button otherwise. onClick maps the
        // same statuses to their screens.
        switch (status) {
            case 10:
                actionButton.setText("去支付");
                break;
            case 4:
                actionButton.setText("评价服务");
                break;
            case 9:
                actionButton.setText("选择还车方式");
                break;
            default:
                if (!TextUtils.isEmpty(order.price)) {
                    actionButton.setText("费用详情");
                } else {
                    actionButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void updateOrderTime() {
        String time = order.order_time;
        // For pickup orders with a start time, the getcar_info range replaces order_time in the
        // form "yyyy-MM-dd HH:mm-HH:mm". end_time is then parsed as well, so it must hold a
        // number.
        if (order.pick_type.equals("2") && order.getcar_info != null && !TextUtils.isEmpty(order.getcar_info.start_time)) {
            time = formatSeconds(order.getcar_info.start_time, "yyyy-MM-dd HH:mm") + "-"
                    + formatSeconds(order.getcar_info.end_time, "HH:mm");
        }
        ((TextView) findViewById(R.id.order_time)).setText(time);
    }

    private static String formatSeconds(String seconds, String pattern) {
        // Seconds are multiplied by 1000 for Date, so "90" becomes 90000 ms. The device time zone
        // applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    final void resetOrderTime() {
        // Builds fresh options so the three days start from tomorrow as of now. It must run before
        // updateOrderTimeView, which uses timeOptions.
        timeOptions = new TimeOptions(order.dealer_info);
    }

    final void updateOrderTimeView() {
        OptionsPickerDialog pickerDialog = timeOptions.picker(this);
        pickerDialog.setSelectListener(new OrderChangeListener(this));
        pickerDialog.show();
    }

    /** 取车时段选定：算出开始、结束的秒数 */
    final void revertView(int day, int start, int end) {
        // The indices are the picker's: day, start row, and end row within that start's list.
        newStartTime = timeOptions.startSeconds(day, start);
        newEndTime = timeOptions.endSeconds(day, start, end);
        // Cleared so changeOrder gets only the start and end.
        newOrderTime = "";
    }

    /** 接送车时段：按4S店营业时间给出明天起三天，每天的开始时段及其后的结束时段 */
    static class TimeOptions {
        /**
         * dates, starts and ends are nested by day: starts.get(d) holds the start times, and
         * ends.get(d).get(s) holds the end times allowed after start s.
         */
        final ArrayList<String> dates = new ArrayList<>();
        final ArrayList<ArrayList<String>> starts = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> ends = new ArrayList<>();

        TimeOptions(FourS dealer) {
            Calendar cal = Calendar.getInstance();
            for (int i = 0; i < 3; i++) {
                // Advanced before use, so the first day is tomorrow and the third is three days
                // ahead.
                cal.add(Calendar.DATE, 1);
                dates.add((cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE) + "日("
                        + AppUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK), 1) + ")");
                // The hour and minute lists are built anew for each day, so days share no list
                // objects.
                ArrayList<String> hours = CityDataStore.getHourOptions(dealer.up_time, dealer.down_time);
                ArrayList<String> minutes = CityDataStore.getMinuteOptions(dealer.up_time, dealer.down_time);
                ArrayList<ArrayList<String>> dayEnds = new ArrayList<>();
                for (int j = 0; j < hours.size(); j++) {
                    // End choices for start j are the minute options from j up to the count of
                    // start options. With four starts, start 0 offers four ends and start 3 offers
                    // one.
                    dayEnds.add(new ArrayList<>(minutes.subList(j, hours.size())));
                }
                starts.add(hours);
                ends.add(dayEnds);
            }
        }

        OptionsPickerDialog picker(Activity activity) {
            OptionsPickerDialog pickerDialog = new OptionsPickerDialog(activity);
            pickerDialog.initPicker(1, "");
            // Three linked columns: day, start, and end for that start.
            pickerDialog.setPicker(dates, starts, ends, true);
            pickerDialog.setScaleFactors(2.0F, 3.0F, 3.0F);
            pickerDialog.setTitleVisible(true);
            return pickerDialog;
        }

        String label(int day, int start, int end) {
            // Day D, start S and end E give "D   S-E", with three spaces after the date.
            return dates.get(day) + "   " + starts.get(day).get(start) + "-" + ends.get(day).get(start).get(end);
        }

        String startSeconds(int day, int start) {
            return seconds(day, starts.get(day).get(start));
        }

        String endSeconds(int day, int start, int end) {
            return seconds(day, ends.get(day).get(start).get(end));
        }

        /**
         * Turns "HH:mm" on picker day d into epoch seconds; day 0 is tomorrow, so "09:30" with day
         * 1 gives the day after tomorrow at 09:30:00. Milliseconds are left from the current time,
         * but the division by 1000 drops them.
         */
        private static String seconds(int day, String hourMinute) {
            String[] parts = hourMinute.split(":");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 1 + day);
            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(parts[0]));
            cal.set(Calendar.MINUTE, Integer.valueOf(parts[1]));
            cal.set(Calendar.SECOND, 0);
            return String.valueOf(cal.getTimeInMillis() / 1000);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_tilte_bar_right:
                // Offers changing the time and cancelling; each choice listener is handed the
                // dialog.
                ChoiceDialog dialog = new ChoiceDialog(this);
                dialog.setTwoChoiceMode(true);
                dialog.setChoice1Text("修改预约时间", R.color.aiba_text_blue);
                dialog.setChoice2Text("取消订单", R.color.order_price);
                dialog.setChoice1Listener(new OrderTimeClickListener(this, dialog));
                dialog.setChoice2Listener(new OrderCancelConfirmClickListener(this, dialog));
                dialog.show();
                break;
            case R.id.order_two_code:
                startActivity(new Intent(this, AiBaQrDetailActivity.class).putExtra("order", order));
                break;
            case R.id.aiba_driver_face:
                // The driver face view carries its TakeCarInfo as its tag.
                startActivity(new Intent(this, AiBaDriverDetailActivity.class)
                        .putExtra("take_car_info", (TakeCarInfo) v.getTag()));
                break;
            case R.id.bt_submit:
                switch (Integer.valueOf(order.order_status)) {
                    case 10:
                        intent = new Intent(this, AiBaPayActivity.class);
                        break;
                    case 4:
                        intent = new Intent(this, AiBaServiceEvaluateActivity.class);
                        break;
                    case 9:
                        intent = new Intent(this, AiBaReturnCarActivity.class);
                        break;
                    default:
                        // Any other status opens the pay screen in query mode for fee details; a
                        // hidden button never reaches this case.
                        intent = new Intent(this, AiBaPayActivity.class).putExtra("for_query", true);
                        break;
                }
                // Every next-step screen is awaited, so an OK result reloads the order.
                startActivityForResult(intent.putExtra("order", order), REQUEST_NEXT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the order as it is, and data is only read after this
        // check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TIME) {
            newOrderTime = data.getStringExtra("order_time");
            // Cleared so changeOrder sends only the chosen order_time.
            newStartTime = newEndTime = "";
            LoadingDialogs.showLoading(this, "正在变更订单...");
            new OrderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 4);
        } else if (requestCode == REQUEST_NEXT) {
            LoadingDialogs.showLoading(this, "加载中...");
            new OrderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }

    /** 0 取消订单，1 加载详情，4 变更时间；完成后重新显示订单 */
    class OrderTask extends AsyncTask<Integer, Void, Order> {
        private String error;

        @Override
        protected Order doInBackground(Integer... params) {
            try {
                // Cancelling returns nothing, so the detail is fetched after it; a change returns
                // the updated order directly.
                switch (params[0]) {
                    case 0:
                        ServerApi.cancelOrder(orderId);
                        return ServerApi.getOrderDetail(orderId);
                    case 4:
                        // Reads the new-time fields, which were set on the main thread before
                        // execute.
                        return ServerApi.changeOrder(orderId, newOrderTime, newStartTime, newEndTime);
                    default:
                        return ServerApi.getOrderDetail(orderId);
                }
            } catch (ClientException e) {
                error = e.getMessage();
                // null signals failure; onPostExecute then shows this message, or a default one
                // when it is empty.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Order result) {
            // The loading dialog closes on success and failure alike.
            LoadingDialogs.dismissAll();
            if (result == null) {
                ToastUtil.showShortToast(TextUtils.isEmpty(error) ? "获取订单信息失败" : error);
                return;
            }
            // Replaces the whole order, so showOrder redraws every field and the button from the
            // server's state.
            order = result;
            showOrder();
        }
    }
}
