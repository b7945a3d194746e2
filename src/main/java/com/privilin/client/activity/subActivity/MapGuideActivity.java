/*
 * Offers two ways to navigate to a place passed in by intent: sending the destination to the
 * vehicle through the web socket service, or opening the Baidu map app on the phone.
 * loadIntentData reads the address and E6 coordinates into fields on create and again on each new
 * intent, so a reused instance shows the latest target. sendNavToCar converts the stored
 * coordinates and sends them as command parameters. openBaiduMap launches the map app; if that
 * throws, it either reports the failure or offers to install the app. The CarStore methods are
 * empty.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.brarano.coord.CoordConverter;
import cc.brarano.coord.Coordinate;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class MapGuideActivity extends BaseActivity implements View.OnClickListener,
		CarStore {
	private String addressInfo;
	/**
	 * Degrees times one million, taken from the intent; 0 when the extra is missing.
	 */
	int latitudeE6;
	int longitudeE6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide_activity);
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		((TextView) findViewById(R.id.title_center_tv)).setText("请选择");
		findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
		((Button) findViewById(R.id.title_right_butn)).setVisibility(View.GONE);

		loadIntentData();

		findViewById(R.id.nav_car_view).setOnClickListener(this);
		findViewById(R.id.nav_phone_view).setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent is needed because loadIntentData reads getIntent(); without it the previous
		// extras would be shown again.
		setIntent(intent);
		loadIntentData();

	}

	private void loadIntentData() {
		Intent intent = getIntent();

		addressInfo = intent.getStringExtra("map_guide_activity_addr_info");
		if (addressInfo == null) {
			// Fallback label used when the address extra is missing.
			addressInfo = "未知地名";
		}

		latitudeE6 = intent.getIntExtra("map_guide_activity_latE6_info", 0);
		longitudeE6 = intent.getIntExtra("map_guide_activity_lonE6_info", 0);
		GeoPoint geo = new GeoPoint(latitudeE6, longitudeE6);
		geo.setLatitudeE6(latitudeE6);
		geo.setLongitudeE6(longitudeE6);

		((TextView) findViewById(R.id.guide_addr_info)).setText(addressInfo);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.title_back_butn:
			finish();
			break;

		case R.id.nav_car_view:
			sendNavToCar();
			break;

		case R.id.nav_phone_view:
			openBaiduMap();
			break;

		default:
			break;
		}
	}

	private void sendNavToCar() {
		// Dividing by 1e6 turns E6 values back into degrees, so 39915000 becomes 39.915. Longitude
		// is passed first, and the converted point's longitude and latitude become x and y.
		Coordinate latlngFrom = CoordConverter.convert(
				longitudeE6 * 1.0 / 1e6, latitudeE6 * 1.0 / 1e6);
		double x = latlngFrom.getLongitude();
		double y = latlngFrom.getLatitude();

		WebSokectService wbService = WebSokectService.getInstance();
		String callLetter = AppState.getSelectedVehicle().getCallLetter();
		String plateNumber = AppState.getSelectedVehicle().getPlateNo();
		// Checks run in this order, so a missing service is reported even when the vehicle data is
		// also missing. The service is started but the command is not queued; the user has to tap
		// again.
		if (wbService == null) {
			WebSokectService.start(getApplicationContext());
			ToastUtils.showShort(this, "指令未发送，请稍后重试");
		} else if (callLetter == null) {
			ToastUtils.showShort(this, "未获取到车辆信息，请重新登录");
		} else {
			// Parameters are sent as strings in the order 0, longitude, latitude.
			ArrayList<String> cmdParam = new ArrayList<String>();
			cmdParam.add(0 + "");
			cmdParam.add(x + "");
			cmdParam.add(y + "");
			wbService.sendCommandWithParams(plateNumber, callLetter, 658, cmdParam);
			ToastUtils.showShort(this, "发送成功");
		}
	}

	public void openBaiduMap() {
		try {
			// Starting the activity throws when nothing handles this URI. The catch then chooses
			// between a failure toast and an install prompt by checking whether the package is
			// installed.
			Intent intent = Intent.parseUri("intent://map/direction#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			if (isPackageInstalled("com.baidu.BaiduMap", this)) {
				ToastUtils.showShort(this, "调用导航功能失败");
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new MapGuideNavigateListener(this));
				builder.setNegativeButton("取消", new MapGuideDismissListener(this));
				builder.create().show();
			}
		}
	}
	
	private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for no extra package info. Names are copied into a list and matched exactly,
        // so a null list gives false.
        List<PackageInfo> list = pm.getInstalledPackages(0);
        List<String> packageName = new ArrayList<String>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String pn = list.get(i).packageName;
                packageName.add(pn);
            }
        }
        return packageName.contains(packagename);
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

	}

	@Override
	public int getValue(String key) {
		return 0;
	}
}
