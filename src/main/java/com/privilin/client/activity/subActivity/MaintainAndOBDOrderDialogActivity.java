/*
 * Books a service appointment from a small dialog-style screen. onCreate binds the views, reads
 * the appointment kind from the launching intent and preloads a default time. Tapping the time
 * opens a date picker. Tapping send checks the chosen time, submits it with the selected vehicle's
 * id and shows a loading dialog. The outcome comes back through putInt, which closes the loading
 * dialog and parses the reply text as JSON; flag 0 finishes the screen and anything else shows a
 * failure toast. The remaining CarStore methods do nothing here.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.view.datepicker.DatePickerDialog2;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class MaintainAndOBDOrderDialogActivity extends BaseActivity
		implements View.OnClickListener, CarStore {

	View cancelView;
	View sendView;

	TextView serviceTypeView;
	TextView appointTimeView;
	EditText notesInput;

	/** 弹出框框类型，1代表保养，2代表维修 */
	private int dialogType;

	/**
	 * initDefaultTime fills this in onCreate and the send handler reads it; when it is null the
	 * handler asks the user to pick a time instead of submitting.
	 */
	Calendar appointTime = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_and_obd_order_dialog_layout);
		serviceTypeView = (TextView) findViewById(R.id.car_custome_appoint_service);
		appointTimeView = (TextView) findViewById(R.id.appint_time);
		notesInput = (EditText) findViewById(R.id.appint_noti);
		cancelView = findViewById(R.id.order_cancel);
		sendView = findViewById(R.id.order_send);
		appointTimeView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		initTitle();
		initDefaultTime();

	}

	/**
	 * 初始化默认时间,将默认时间设置为明天的10点
	 * 
	 */
	public void initDefaultTime() {
		// 默认时间推后一天
		appointTime = Calendar.getInstance();
		appointTime.add(Calendar.DAY_OF_MONTH, 1);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// 将默认的预约时间以明天的凌晨开始
			Date date =sdf.parse(sdf.format(appointTime.getTime()));
			appointTime.setTime(date) ;
			appointTime.add(Calendar.HOUR, 10) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		showTime(appointTime) ;
	}

	private void initTitle() {
		Intent intent = getIntent();
		// An absent extra falls back to 1, which is maintenance; every value other than 1 is
		// labelled as repair.
		dialogType = intent.getIntExtra("dialog_type_extra",
				1);
		if (dialogType == 1) {
			serviceTypeView.setText("保养预约");
		} else {
			serviceTypeView.setText("维修预约");
		}
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the removal in onStop, so the app holds this screen only while it is started.
		SysApp.instance.activities.add(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		SysApp.instance.activities.remove(this);
	}

	/** 显示时间(将日历时间显示在输入框) */
	public void showTime(Calendar calendar) {
		// Uses the same pattern as the send handler, so the displayed text matches the string that
		// is submitted.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(calendar.getTime());
		appointTimeView.setText(time);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// 预选时间
		case R.id.appint_time:
			showDatePicker();
			break;
		// 取消预约
		case R.id.order_cancel:
			finish();
			break;
		// 确认预约
		case R.id.order_send:
			Calendar now = Calendar.getInstance() ;
			if (appointTime != null) {
				// The comparison uses the moment of the tap, so the default time is refused if the
				// screen is left open past tomorrow 10:00.
				if (appointTime.before(now)) {
					ToastUtils.showShort(this, "预约时间已过去");
					return ;
				}
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String time = sdf.format(appointTime.getTime());
				// Stays null only if reading the input throws; an empty field gives an empty
				// string.
				String notes = null;
				try {
					notes = notesInput.getText().toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ServiceApi.submitOrder(this, this, dialogType,AppState
						.getSelectedVehicle().getVehicleId(), time, notes);
				// The loading dialog stays up until putInt dismisses it.
				LoadingDialogs.showLoading(this, "正在发送预约信息..");
			}else {
				ToastUtils.showShort(this, "请先选择预约的时间");
			}
			break;
		default:
			break;
		}

	}

	/** 展示时间选择框 */
	private void showDatePicker() {
		DatePickerDialog2 datePickerDialog2 = new DatePickerDialog2(this, true,
				false);
		datePickerDialog2.setShowDay(true);
		datePickerDialog2.setPickListener(new MaintainOrderDateListener(this));
		datePickerDialog2.showPicker();
	}

	@Override
	public int putObject(String key, Object value) {
		return 0;
	}

	@Override
	public int putCar(String key, Car car) {
		return 0;
	}

	@Override
	public void putInt(String key, int value) {
		// key carries the reply text, not a key name; value is not used.
		LoadingDialogs.dismissAll();
		Log.e("sampleapp", key);
		handleOrderResult(key);
	}

	/** 处理预约的结果 */
	private void handleOrderResult(String result) {
		JSONObject resultJsonObject = null;
		try {
			// If the text is not JSON, resultJsonObject stays null and the getInt call below
			// throws. That lands in flag -1 and the failure branch, which is also the path when
			// "flag" is missing.
			resultJsonObject = NBSJSONObjectInstrumentation.init(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int flag;
		try {
			flag = resultJsonObject.getInt("flag");
		} catch (Exception e) {
			e.printStackTrace();
			flag = -1;
		}
		if (flag == 0) {
			// 请求预约成功
			ToastUtils.showShort(this, "预约成功");
			// Only flag 0 closes the screen; on failure it stays open so the user can send again.
			finish();
		} else {
			// 预约失败
			String type = dialogType == 1 ? "保养预约"
					: "维修预约";
			com.flurry.android.a_2.a("预约失败,类型：" + type + "result:" + result);
			ToastUtils.showShort(this, "预约失败");
		}
	}

	@Override
	public int getValue(String key) {
		return 0;
	}


}
