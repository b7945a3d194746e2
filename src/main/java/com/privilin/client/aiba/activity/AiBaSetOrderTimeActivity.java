/*
 * Lets the user pick a new appointment time for an in-store service order from the dealer's
 * station slots, and returns it as the activity result. onCreate wires the views and starts
 * StationTask with the order's dealer id. Its result goes to showStations, which groups the slots
 * by date into parallel lists and builds the date popup. The date and time pick listeners set
 * dateIndex and timeIndex, and submit joins the chosen date and time labels into the "order_time"
 * extra.
 */
package com.privilin.client.aiba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.OrderTimeAdapter;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.fragment.OrderDriveSecondStep;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 到店服务修改预约时间：按日期列出4S店工位时段及余量，选定后把新时间交回订单详情
 */
public class AiBaSetOrderTimeActivity extends BaseActivity implements View.OnClickListener {
    private Order order;
    TextView dateText;
    PopupWindow datePopup;
    OrderTimeAdapter timeAdapter;
    /**
     * dateLabels, timeLabelGroups and timeCountGroups are parallel: index i holds one date, its
     * time labels and their remaining counts.
     */
    final List<String> dateLabels = new ArrayList<>();
    final List<List<String>> timeLabelGroups = new ArrayList<>();
    final List<List<String>> timeCountGroups = new ArrayList<>();
    /**
     * The adapter was given these two list objects in onCreate, so they stay final and must be
     * changed in place, never replaced, for the list to show new times.
     */
    final List<String> timeLabels = new ArrayList<>();
    final List<String> timeCounts = new ArrayList<>();
    int dateIndex = 0;
    /**
     * -1 means no time has been chosen yet; submit refuses until a time row sets it.
     */
    int timeIndex = -1;
    String selectedTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_set_order_time);
        initTitleBar();
        setTitleText("修改预约时间");
        order = (Order) getIntent().getSerializableExtra("order");
        dateText = (TextView) findViewById(R.id.tv_order_date);
        dateText.setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        ListView timeList = (ListView) findViewById(R.id.lv_order_time);
        timeAdapter = new OrderTimeAdapter(this, timeLabels, R.layout.aiba_order_time_item, timeCounts);
        timeList.setAdapter(timeAdapter);
        timeList.setOnItemClickListener(new SetOrderTimeItemClickListener(this));
        // The intent must carry an Order, since its dealer_id is read here.
        new StationTask().execute(order.dealer_id);
    }

    /** 工位余量，每项 "yyyy-MM-dd HH:mm|余量" */
    private void showStations(List<String> stations) {
        OrderDriveSecondStep.groupStations(stations, dateLabels, timeLabelGroups, timeCountGroups);
        if (dateLabels.isEmpty()) {
            ToastUtil.showShortToast("暂无可预约时间");
            return;
        }
        // The popup is only built once slots exist. When the dealer has none or loading fails,
        // datePopup stays null and tapping the date field does nothing.
        ListView dateList = new ListView(this);
        dateList.setBackgroundResource(R.color.order_card);
        dateList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dateLabels));
        dateList.setOnItemClickListener(new SetOrderTimePickListener(this));
        datePopup = new PopupWindow(dateList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Runs the date pick listener for position 0, so the first date is chosen without a tap.
        dateList.performItemClick(null, 0, 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_order_date:
                if (datePopup != null) {
                    datePopup.showAsDropDown(dateText);
                }
                break;
            case R.id.bt_submit:
                if (timeIndex < 0) {
                    ToastUtil.showShortToast("请选择预约时间");
                    return;
                }
                // For example, date label D and time label T give "D T".
                selectedTime = dateLabels.get(dateIndex) + " " + timeLabels.get(timeIndex);
                setResult(Activity.RESULT_OK, new Intent().putExtra("order_time", selectedTime));
                finish();
                break;
            default:
                break;
        }
    }

    class StationTask extends AsyncTask<String, Void, ArrayList<String>> {
        private String error;

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            try {
                return ServerApi.getDealerStation(params[0]);
            } catch (ClientException e) {
                error = e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // A null result means getDealerStation threw, and error holds its message.
            if (result == null) {
                ToastUtil.showShortToast(error);
                return;
            }
            showStations(result);
        }
    }
}
