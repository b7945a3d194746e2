/*
 * Settings screen whose rows each open another screen, start the update service or show a dialog,
 * all routed through one onClick switch. Back, whether the key or the title button, opens
 * MainActivity and finishes this screen rather than returning to whatever was beneath it. Of the
 * CarStore callbacks only putInt acts, closing loading dialogs.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bgservice.NewVersionUpdateService;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.ActivityTransition;
import com.privilin.client.util.AppUtils;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SettingActivity extends BaseActivity implements OnClickListener,CarStore {

	private final int successCode = 10002;
	private final int failCode = -10001;
	private final int errorCode = -10002;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_tab_setting_layout);
		initViews();
	}

	public void initViews() {

		View myCarBtn = findViewById(R.id.setting_car_profile);
		myCarBtn.setOnClickListener(this);

		View perInfoBtn = findViewById(R.id.setting_person);
		perInfoBtn.setOnClickListener(this);

		findViewById(R.id.title_back_butn).setOnClickListener(this);
		findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_center_tv)).setText("设置");

		findViewById(R.id.setting_car_manager_zone).setOnClickListener(this);
		findViewById(R.id.setting_notice_zone).setOnClickListener(this);
		findViewById(R.id.setting_privacy).setOnClickListener(this);
		findViewById(R.id.setting_offline_map_manager).setOnClickListener(this);
		findViewById(R.id.setting_feed_back).setOnClickListener(this);


		findViewById(R.id.setting_check_update).setOnClickListener(this);
		findViewById(R.id.setting_update_desc).setOnClickListener(this);

		findViewById(R.id.setting_contact).setOnClickListener(this);
		findViewById(R.id.setting_add_test_car_zone).setOnClickListener(this);

		findViewById(R.id.log_off).setOnClickListener(this);
		findViewById(R.id.setting_theme_change_zone).setOnClickListener(this);

	}

	/**
	 * Starts the intent and then applies the open-next transition; only some rows go through here,
	 * the rest call startActivity directly without the transition.
	 */
	public void openActivity(Intent intent) {

		startActivity(intent);
		new ActivityTransition().applyOpenNext(this);
	}

	@Override
	public int putObject(String s, Object o) {
		return 0;
	}



	@Override
	public int getValue(String s) {
		return 0;
	}

	@Override
	public void putInt(String key, int data) {
		LoadingDialogs.dismissAll();
	}

	@Override
	public int putCar(String key, Car value) {
		return 0;
	}
	/**
	 * 返回按钮，返回到主界面
	 */
	public void backToMain(){
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the key-down of Back is handled and consumed; it goes to the main screen instead of
		// closing the activity alone.
		if(keyCode ==  KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			backToMain();
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.setting_car_profile:
			// 测试车辆不能查看车辆信息
			if(!(AppState.getSelectedVehicle()!=null&&AppState.getSelectedVehicle().getCarType()!=0)){
				startActivity(new Intent(v.getContext(), SettingCarInfoAct.class));
			}else{
				ToastUtils.showShort(SettingActivity.this,"当前为测试车辆，不能查看车辆信息");
			}

			break;
		case R.id.setting_person:
			startActivity(new Intent(v.getContext(),SettingPersonInfoAct.class));
			break;
		case R.id.title_back_butn:
			backToMain();
			break;
		case R.id.setting_car_manager_zone:
			startActivity(new Intent(v.getContext(),SettingCarListManager.class));
			break;
		case R.id.setting_add_test_car_zone:
			// Opens the scanner, which adds the vehicle it finds with car type 1.
			startActivity(new Intent(this, QRScanActivity.class));
			break;
		case R.id.setting_theme_change_zone:
			startActivity(new Intent(v.getContext(),SettingThemeManager.class));
			// This screen is finished after opening theme settings, so Back there does not return
			// here.
			finish();
			break;
		case R.id.setting_privacy:
			openActivity(new Intent(v.getContext(),PwdModifyActivity.class));

			break;
		case R.id.setting_notice_zone:
			openActivity(new Intent(v.getContext(),com.privilin.client.aiba.activity.AiBaSettingNotiActivity.class));

			break;
		case R.id.setting_offline_map_manager:
			// Offline maps open only when an SD card is available; otherwise a long toast explains
			// why.
			if(AppUtils.isSdCardAvailable()){
				openActivity(new Intent(v.getContext(), OfflineManagerActivity.class));
			}else{

				ToastUtils.showLong(this.getApplicationContext(),"没有检测到SD卡目录,无法使用离线地图");
			}
			break;
		case R.id.setting_feed_back:
			Intent intent2 = new Intent();
			intent2.setClass(this, FeedBackActivity.class);
			startActivity(intent2);
			break;
		case R.id.setting_check_update:
			Intent intent = new Intent();
			intent.setClass(this, NewVersionUpdateService.class);
			intent.putExtra("isManual", true);
			// Runs the update check as a started service with the isManual extra set to true.
			this.startService(intent);
			break;
		case R.id.setting_update_desc:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("更新说明");
			// The message joins the current version name and the update_info text on separate
			// lines.
			builder.setMessage("当前版本:"+AppConfig.getAppVersionName()+"\n"+this.getString(R.string.update_info));
			builder.setPositiveButton("确定", new SettingCancelListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		case R.id.setting_contact:
			startActivity(new Intent(SettingActivity.this, ContactManagerActivity.class));
			break;
		case R.id.log_off:
			// Only asks for confirmation here; the work on confirm or cancel is done by the
			// SettingLogoutListener and SettingDismissListener passed in.
			AppUtils.showAlertDialog(this, "提示", "您是否要退出当前账户？", "确定",
					new SettingLogoutListener(this), "取消", new SettingDismissListener(this), null);
		default:
			break;
		}
	}

	Handler messageHandler = new SettingResultHandler(this);
}
