package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.b.e_2;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.model.TakeCarInfo;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class AiBaDriverDetailActivity extends BaseActivity implements View.OnClickListener {
	private TakeCarInfo driver;

	private ImageView faceView;
	private TextView nameView;
	private TextView phoneView;
	private TextView idView;

	private com.d.a.b.c_2 displayOptions = new com.d.a.b.c_2.a_2()
			.b(R.drawable.aiba_driver_face)
			.c(R.drawable.aiba_driver_face)
			.a(R.drawable.aiba_driver_face)
			.a(Bitmap.Config.RGB_565)
			.a(new com.d.a.b.c.b_2(1000))
			.a(com.d.a.b.a.d_2.EXACTLY_STRETCHED)
			.a(true)
			.b(true)
			.a();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_activity_driver_detail);

		Intent data = getIntent();
		if (data == null) {
			ToastUtil.showShortToast("获取取车员信息错误");
			// Without an intent the screen closes right after the toast.
			finish();
		} else {
			driver = (TakeCarInfo) data.getSerializableExtra("take_car_info");
			// initViews runs even when driver is null, leaving the fields at their layout
			// defaults.
			initViews();
			if (driver != null) {
				// When a driver is present, head_photo must be non-null.
				e_2.a().a(driver.head_photo.middle_url, faceView, displayOptions);
				nameView.setText(driver.name);
				phoneView.setText(driver.telephone);
				idView.setText(driver.work_no);
			}
		}
	}

	private void initViews() {
		initTitleBar();
		setTitleText("取车员主页");
		faceView = (ImageView) findViewById(R.id.iv_aiba_driver_face);
		nameView = (TextView) findViewById(R.id.tv_aiba_driver_name);
		phoneView = (TextView) findViewById(R.id.tv_aiba_driver_phone);
		idView = (TextView) findViewById(R.id.tv_aiba_driver_id);
		findViewById(R.id.tv_aiba_driver_call).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.tv_aiba_driver_call:
				// A missing driver or an empty number gives a toast instead of a call.
				if (driver == null || driver.telephone.equals("")) {
					ToastUtil.showShortToast("没有取车员电话信息");
				} else {
					callPhone(driver.telephone);
				}
				break;
		}
	}
}
