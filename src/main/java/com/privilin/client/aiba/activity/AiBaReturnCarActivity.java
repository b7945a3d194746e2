/*
 * Lets the user settle how an order's car comes back, then sends that choice with
 * ServerApi.pushVisitService. Self pickup sends type "1" with no details. Delivery sends type "2"
 * with the contact, address, remark, the dealer's pick price and a time slot. Field watchers count
 * the filled fields, and the submit button is enabled only once that count reaches four. On
 * success the updated Order goes back to the caller as "order".
 */
package com.privilin.client.aiba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.model.TakeCarInfo;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.aiba.widget.OptionsPickerDialog;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Calendar;

/**
 * 还车方式：到店自取，或填写联系人、电话、地址和时段由4S店送车上门
 */
public class AiBaReturnCarActivity extends BaseActivity implements View.OnClickListener {
    private Order order;
    private EditText nameEdit, phoneEdit, addressEdit;
    private TextView timeText;
    private Button submitButton;
    /** 联系人、电话、地址、时段中已填的项数，四项齐全才能提交 */
    int filledCount;
    /**
     * bt_submit sends these strings, not the edit boxes' text.
     */
    String firstText = "", secondText = "", thirdText = "", previousText = "", selectedText = "";
    /**
     * Kept so the picker reopens on the last chosen slot.
     */
    int firstOptionIndex, secondOptionIndex, thirdOptionIndex;
    private OrderDetailActivity.TimeOptions timeOptions;
    /**
     * Null until a slot is picked; applyTimeSelection sets both.
     */
    private String startTime, endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_return_car);
        setBackListener(this);
        setTitleText("还车方式");
        order = (Order) getIntent().getSerializableExtra("order");
        timeOptions = new OrderDetailActivity.TimeOptions(order.dealer_info);
        nameEdit = (EditText) findViewById(R.id.et_order_username);
        phoneEdit = (EditText) findViewById(R.id.telephone);
        addressEdit = (EditText) findViewById(R.id.et_order_takecar_address_2);
        timeText = (TextView) findViewById(R.id.tv_order_takecar_time);
        submitButton = (Button) findViewById(R.id.bt_submit);
        // The watchers are attached before the user's name and phone are prefilled, so those
        // values pass through them.
        nameEdit.addTextChangedListener(new ReturnCarFirstFieldWatcher(this));
        phoneEdit.addTextChangedListener(new ReturnCarSecondFieldWatcher(this));
        addressEdit.addTextChangedListener(new ReturnCarThirdFieldWatcher(this));
        nameEdit.setText(AppState.getUser().name);
        phoneEdit.setText(AppState.getUser().phone);
        ((TextView) findViewById(R.id.tv_order_take_car_cost)).setText(String.format("%d元", order.dealer_info.pick_price));
        timeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        findViewById(R.id.bt_self_take).setOnClickListener(this);
        // Applies the count reached after prefilling, so the button starts disabled unless four
        // fields already count.
        updateCount(filledCount);
    }

    final void updateCount(int count) {
        submitButton.setEnabled(count >= 4);
    }

    final void applyTimeSelection(int day, int start, int end) {
        // The label, start and end come from the same day and slot indices, so the shown text
        // matches what is sent.
        selectedText = timeOptions.label(day, start, end);
        timeText.setText(selectedText);
        startTime = timeOptions.startSeconds(day, start);
        endTime = timeOptions.endSeconds(day, start, end);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ib_title_bar_back:
                new AlertDialogBuilder(this).create().setTitle("温馨提示")
                        .setMessage("还车方式尚未提交，是否确认离开？")
                        .setPositiveButton("确认", new ReturnCarCloseListener(this))
                        .setNegativeButton("取消", new ReturnCarNoopClickListener(this)).show();
                break;
            case R.id.tv_order_takecar_time:
                OptionsPickerDialog pickerDialog = timeOptions.picker(this);
                pickerDialog.setSelectedOptions(firstOptionIndex, secondOptionIndex, thirdOptionIndex);
                pickerDialog.setSelectListener(new ReturnCarPickerListener(this));
                pickerDialog.show();
                break;
            case R.id.bt_self_take:
                // Self pickup ("1") sends no details.
                submit("1", null);
                break;
            case R.id.bt_submit:
                TakeCarInfo info = new TakeCarInfo();
                info.contact_name = firstText.trim();
                info.contact_phone = secondText.trim();
                info.address = thirdText.trim();
                // The cost sent is the dealer's pick price shown on screen, not anything typed.
                info.cost = String.valueOf(order.dealer_info.pick_price);
                // The remark is read straight from its box and does not count toward the four
                // fields.
                info.remark = ((EditText) findViewById(R.id.et_order_remark)).getText().toString().trim();
                info.start_time = startTime;
                info.end_time = endTime;
                submit("2", info);
                break;
            default:
                break;
        }
    }

    private void submit(String backType, TakeCarInfo info) {
        LoadingDialogs.showLoading(this, "信息提交中...");
        // The pool executor lets this run without waiting behind other AsyncTasks on the serial
        // default.
        new ReturnTask(backType, info).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class ReturnTask extends AsyncTask<Void, Void, Order> {
        private final String backType;
        private final TakeCarInfo info;
        private String error;

        ReturnTask(String backType, TakeCarInfo info) {
            this.backType = backType;
            this.info = info;
        }

        @Override
        protected Order doInBackground(Void... params) {
            try {
                return ServerApi.pushVisitService(order.order_id, backType, info);
            } catch (ClientException e) {
                error = e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Order result) {
            // The loading dialog from submit closes on both outcomes.
            LoadingDialogs.dismissAll();
            if (result == null) {
                ToastUtil.showShortToast(error);
                return;
            }
            ToastUtil.showShortToast("信息提交成功");
            // The caller gets the server's updated order, not the one it sent.
            setResult(Activity.RESULT_OK, new Intent().putExtra("order", result));
            finish();
        }
    }
}
