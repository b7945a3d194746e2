/*
 * Shows a pickup driver's photo, name, phone and work number from the TakeCarInfo in the
 * "take_car_info" extra. The call button dials the stored number through callPhone.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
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

	/**
	 * Uses the default face while loading, on failure and for an empty URL. RGB_565 drops alpha to
	 * halve memory per pixel, and a 1000 px corner radius rounds square photos into circles.
	 * Results are cached in memory and on disk.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.aiba_driver_face)
			.showImageOnFail(R.drawable.aiba_driver_face)
			.showImageOnLoading(R.drawable.aiba_driver_face)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(1000))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_activity_driver_detail);

		Intent data = getIntent();
		if (data == null) {
			ToastUtil.showShortToast("获取取车员信息错误");
			// After finish, onCreate returns without calling initViews, so no views are wired.
			finish();
		} else {
			driver = (TakeCarInfo) data.getSerializableExtra("take_car_info");
			// initViews runs even when the extra is absent, so the call button still exists and
			// onClick handles the null driver.
			initViews();
			if (driver != null) {
				// Photo, name, phone and work number are filled only when a driver was passed;
				// otherwise the layout defaults stay.
				ImageLoader.getInstance().displayImage(driver.head_photo.middle_url, faceView, displayOptions);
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
