/*
 * Shows the maintenance cycle table for the car type. Clicks and refresh send message 100 to
 * MaintainceHandler. Rule replies arrive in putInt under task type -109, are parsed into the
 * shared AppState.maintainRuleDetail, and trigger message 100 again. A failed parse offers a retry
 * dialog.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.ResponseParser;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.VintagePopupView;
import com.privilin.moofun.R;

/**
 * 保养：按车型查询保养规则并显示保养周期表
 */
public class MaintainceActivity extends BaseActivity implements View.OnClickListener, CarStore {

	VintagePopupView popupView;

	final MaintainceHandler handler = new MaintainceHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintaince_layout);
		((android.widget.TextView) findViewById(R.id.title_center_tv)).setText("保养");
		findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		findViewById(R.id.maintain_rule_butn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back_butn) {
			finish();
		} else {
			// Every view other than the back button, meaning the rule button, sends message 100.
			handler.sendEmptyMessage(100);
		}
	}

	// 重新查询保养规则
	void refresh() {
		// The stored rule is cleared before message 100 is sent, so that message finds no rule
		// stored.
		AppState.maintainRuleDetail = null;
		handler.sendEmptyMessage(100);
	}

	@Override
	public void putInt(String result, int taskType) {
		// Replies for any other task type are ignored.
		if (taskType != -109) {
			return;
		}
		LoadingDialogs.dismissAll();
		AppState.maintainRuleDetail = ResponseParser.parseMaintainRuleDetail(this, result);
		// Success sends message 100 again with the rule now stored in AppState.
		if (AppState.maintainRuleDetail != null) {
			handler.sendEmptyMessage(100);
			return;
		}
		// The failed-load state is shown only when a popup view has been set.
		if (popupView != null) {
			popupView.showLoadFailed();
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage("未获取到保养规则，是否重试？")
				.setPositiveButton("重试", new MaintainceDismissAndRefreshListener(this))
				.setNegativeButton("取消", new MaintainceDismissListener(this)).show();
	}

	@Override
	public int putCar(String car, Car value) {
		return 0;
	}

	@Override
	public int putObject(String key, Object object) {
		return 0;
	}

	@Override
	public int getValue(String key) {
		return 0;
	}
}
