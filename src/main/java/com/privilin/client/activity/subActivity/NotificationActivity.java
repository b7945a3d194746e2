/*
 * Shows a pushed reminder whose title and text arrive as intent extras, and gives its two option
 * buttons actions that depend on the text. Opening the screen clears the app's pending-notice
 * state. For an electronic fence alert, the buttons mean remind later, which returns to the main
 * screen, and stop reminding, which posts a fence-off request through FeedBackTask and handles the
 * reply in putObject. For other reminders, they dial the service line after a confirm dialog or
 * open the order dialog for a repair booking. Back, from the title or the key, always goes to
 * MainActivity.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.activity.MainActivity;
import com.privilin.client.appengine.FeedBackTask;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.FenceBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.ActivityTransition;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseActivity implements View.OnClickListener, CarStore {

	public Handler handler = new Handler();
	
	/** 是否电子围栏提醒 */
	boolean fenceAlert = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared first, so the notice counts as handled as soon as this screen is created.
		AppState.hasPendingNotice = false;
		AppState.pendingNoticeDetails = null;
		setContentView(R.layout.notification_layout);
		setupViews();
	}

	private void setupViews() {
		Intent intent = getIntent();
		String content = intent.getStringExtra("NOTI_EXTRA");
		String title = intent.getStringExtra("NOTI_TITLE");
		
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		((TextView) findViewById(R.id.title_center_tv)).setText("提醒");
		findViewById(R.id.title_progress_bar).setVisibility(View.GONE);

		TextView typeView = (TextView) findViewById(R.id.noti_type);
		TextView contentView = (TextView) findViewById(R.id.noti_content);
		Button callServiceButn = (Button) findViewById(R.id.noti_callservice);
		Button orderOBDButn = (Button)findViewById(R.id.noti_order_obd) ;
		//监听按钮
		callServiceButn.setOnClickListener(this);
		orderOBDButn.setOnClickListener(this) ;
		
		typeView.setText(title);
		
		// content must be non-null, since contains is called on it. Keywords are tested in the
		// order fence, alarm, maintenance, vehicle condition, so text containing several takes the
		// first match. Only the fence branch replaces the body text.
		if(content.contains("电子围栏")){
			// 处理围栏提醒
			typeView.setText("车况提醒");
			fenceAlert = true ;
			callServiceButn.setText("稍后提醒");
			orderOBDButn.setText("不再提醒");
			
			StringBuffer sb = new StringBuffer();
			String plateNo = "";
			try{
				plateNo = AppState.getSelectedVehicle().getPlateNo();
			}catch (Exception e) {
				e.printStackTrace();
			}
			// The plate number stays empty if reading the selected vehicle throws, and the message
			// is still shown without it.
			sb.append("您的爱车").append(plateNo).append("已越出设定的电子围栏，在您尚未关闭的情况下，我们将没小时为您提醒一次。");
			contentView.setText(sb.toString());
		} else {
			if (content.contains("警情")) {
				fenceAlert = false ;
				//处理警情提醒
				findViewById(R.id.noti_option_view).setVisibility(View.GONE) ;
				typeView.setText("警情提醒");
			} else if (content.contains("保养")) {
				// 保养提醒
				fenceAlert = false ;
				findViewById(R.id.noti_option_view).setVisibility(View.GONE) ;
				typeView.setText("保养提醒");
			} else if(content.contains("车况")) {
				// Unlike the branches above, this one leaves fenceAlert at its default false and
				// makes the options row visible.
				findViewById(R.id.noti_option_view).setVisibility(View.VISIBLE) ;
				typeView.setText("车况提醒");
			}
			else {
				// 没其他内容
				orderOBDButn.setVisibility(View.GONE) ;
				callServiceButn.setVisibility(View.GONE);
			}
			contentView.setText(content);
		}
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.noti_callservice:
			
			// fenceAlert is set only in setupViews, so each button's meaning is fixed when the
			// screen is built.
			if (fenceAlert) {
				// 如果是电子围栏提醒，则此按钮与返回键一样
				returnToMain();
			} else {
				// Hyphens are removed before dialing, so "12-34-56" becomes "123456".
				String serviceTel = AppState.getUserInfo().getDepart().getObdTel().replace("-", "");
				showCallDialog(serviceTel);
			}
			
			break;

		// 预约按钮
		case R.id.noti_order_obd:
			if (fenceAlert) {
				// 取消围栏请求
				try {
					// The zero coordinates and radius have no effect when isOff is 1, because only
					// the open path adds them to the request.
					sendFenceRequest(1, 0, 0, 0);
				} catch (Exception e) {
					// 取消围栏失败
					e.printStackTrace();
				}
			} else {
				// 否则则是预约功能
				Intent orderIntent = new Intent(this, MaintainAndOBDOrderDialogActivity.class) ;
				// 2 makes the order dialog book a repair rather than maintenance.
				orderIntent.putExtra("dialog_type_extra", 2) ;
				startActivity(orderIntent);
			}
			break;

		case R.id.title_back_butn:
			returnToMain();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 关闭电子围栏，或者设置电子围栏
	 */
	protected void sendFenceRequest(int isOff, double lon, double lat, int radius) {
		String pathUrl = getString(R.string.fsFenceURL);
		
		// 构建JSON请求
		JSONObject json = new JSONObject();
		try {
			// If any identity field cannot be added, the method returns and nothing is sent.
			json.put("userId", AppState.getUserInfo().getUser().getCustomerId());
			json.put("apptype", 0);
			json.put("unitNumber", AppState.getSelectedVehicle().getVehicleId());
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		try {
			json.put("isoff", isOff);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (isOff == 0) { // 如果是打开的，则上传以下信息
			try {
				json.put("lon", lon); // 经度
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				json.put("lat", lat); // 纬度
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// 围栏的半径
				json.put("radius", radius);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Stored in E6 form, so lon 116.4 becomes 116400000. Only the open path sets this
			// local copy; putObject clears it after a successful close reply.
			AppState.fence = new FenceBean((int) (lon * 1E6), (int) (lat * 1E6), radius);
		}
		String reqPostStr = null;
		if (!(json instanceof JSONObject)) {
			reqPostStr = json.toString();
		} else {
			reqPostStr = NBSJSONObjectInstrumentation.toString((JSONObject) json);
		}

		String fenceJson = null;
		// The full request always goes as the second task parameter. fenceJson is handed to
		// setCallback and stays null for a close.
		if (isOff == 0) { // 打开围栏时才传入请求内容
			fenceJson = reqPostStr;
		}

		FeedBackTask task = new FeedBackTask(this);
		task.setCallback(this, 15, fenceJson, false);
		String[] params = {pathUrl, reqPostStr, null};
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}

	/** 点击返回按钮回退到主界面 */
	final void returnToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// The transition is applied after startActivity and before finish, so it animates the
		// switch to the main screen.
		new ActivityTransition().applyOpenMain(this);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and replaced by returnToMain; other keys keep their default
		// handling.
		boolean consum = true; // 默认消耗
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToMain();
		} else {
			consum = super.onKeyDown(keyCode, event);
		}
		return consum;
	}
	
	/**
	 * 显示拨打一键通的提示框
	 * 
	 * @param telNumberString
	 *            一键通的电话
	 */
	public void showCallDialog(final String telNumberString) {
		final Dialog callDialog = new Dialog(this, R.style.callDialogStyle);
		View callView = View.inflate(this, R.layout.common_alert_dialog, null);
		callDialog.setContentView(callView);
		Button bCallSure = (Button) callView.findViewById(R.id.positiveButton);
		bCallSure.setOnClickListener(new CallServiceClickListener(this, callDialog));
		Button bCallCancel = (Button) callView.findViewById(R.id.cancelButton);
		// 点击关闭提示框按钮时，提示框消失
		bCallCancel.setOnClickListener(new DismissDialogClickListener(this, callDialog));

		TextView describe = (TextView) callView.findViewById(R.id.describe);
		describe.setText("您是否拨打示例一键通电话?");
		// Touching outside closes the dialog, just as the cancel button does.
		callDialog.setCanceledOnTouchOutside(true);
		callDialog.show();

	}

	@Override
	public int putObject(String key, Object value) {
		JSONObject jo;
		try {
			// key holds the reply text. A reply that is not JSON returns -1 with no message, while
			// one without a readable flag shows the failure alert and returns -1.
			jo = NBSJSONObjectInstrumentation.init(key);
		} catch (JSONException e) {
			e.printStackTrace() ;
			return -1;
		}
		int flag;
		try {
			flag = jo.getInt("flag");
		} catch (Exception e) {
			e.printStackTrace();
			showAlert("电子围栏关闭失败，是否进入程序查看?");
			return -1;
		}
		if (flag == 0) {
			// Local fence and trip state are reset only when flag is 0 and value is null. A flag
			// of 0 with a non-null value changes nothing and shows nothing.
			if (value == null) {
				// 清空本地所有围栏数据
				AppState.fence = null;
				// 还原已加载行程的状态
				AppState.isTripLoaded = false;
				ToastUtils.showShort(this, "围栏已关闭");
			}
		} else {
			showAlert("电子围栏关闭失败，是否进入程序查看?");
		}
		return 0;
	}

	public void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new ConfirmExitClickListener(this));
		builder.setNegativeButton("取消", new DismissOnClickListener(this));
		builder.create().show();
	}


	@Override
	public int putCar(String key, Car car) {
		return 0;
	}

	@Override
	public void putInt(String key, int value) {

	}

	@Override
	public int getValue(String key) {
		return 0;
	}
}
