/*
 * Shows a vehicle dashboard built from the latest GPS/OBD report held in AppState.lastGpsInfo,
 * covering gauges, lamp states, door and lock state, fuel figures, mileage and a reverse-geocoded
 * address. The readings live in static fields, so they outlive a single instance. onCreate
 * restores them per call letter from default SharedPreferences, and updateCarInfo saves them again
 * after every render. updateCarInfo runs from onCreate, from DashboardReceiver when a GPS
 * broadcast arrives, and through handler messages. refreshData asks WebSokectService for fresh
 * data, and shareScreenshot saves a screen capture and reports the outcome to the same handler.
 */
package com.privilin.client.activity.subActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import cc.brarano.fault.VehicleStatus;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.activity.MainActivity;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.FlipAnimation;
import com.privilin.client.util.PrefsStore;
import com.privilin.client.view.BoardBottomStateView;
import com.privilin.client.view.BoardView;
import com.privilin.client.view.CarDoorsView;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.client.wbsocket.log.WebSocketLog;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

public class DashBoardActivity extends BaseActivity implements View.OnClickListener {

	static boolean isPaused = false;

	//
	static int remainDistance = 0;// 剩余续驶里程
	/**
	 * Starts at -1, but any render with OBD data clamps a negative value to 0, so -1 only persists
	 * until the first OBD report.
	 */
	static float totalDistance = -1;// 总里程
	static int averageOil = 0;
	static double oilHour = 0;
	static float speed = 0;
	static float engineSpeed = 0;// 转速
	/**
	 * Raw rotation value; engineSpeed holds the same reading divided by 1000 for the gauge,
	 * clamped to 0..10.
	 */
	static int originEngineSpeed = 0;// 转速
	/**
	 * Percent of tank, filled either directly from the OBD percentage (tenths) or estimated from
	 * remaining oil and oilVolume.
	 */
	static double oilRemainPercent = 0;
	static float waterTemperature = 0;
	/**
	 * Remaining oil divided by 100, later clamped to 0..50 before it reaches the gauge.
	 */
	static float oilValue = 0;


	/**
	 * Set true in onCreate and false in onDestroy; it only marks whether this screen is alive.
	 */
	boolean isActive;
	private View boardCenterView;
	private View lightPanelView;
	private TextView dippedHeadlightState;
	private TextView highBeamState;
	private TextView frontFogLampState;
	private TextView rearFogLampState;
	private TextView positionLampState;
	private TextView hazardWarningLampState;
	private TextView tuningLampState;

	TextView refreshTimeView;
	BoardView allMileageView;
	BoardBottomStateView accView;
	BoardBottomStateView securityView;
	BoardBottomStateView oilAverageView;
	BoardBottomStateView collisionView;
	private TextView doorStateView;
	private CarDoorsView carDoorsView;
	private TextView lightStateView;
	TextView lastAddressView;
	/**
	 * Resolved once in onCreate and picked by getStateColor for every lamp label.
	 */
	private int lightOnColor, lightOffColor;

	/**
	 * Created in onCreate and cancelled and cleared in onDestroy, so no DashBoardClockTask runs
	 * after the screen is gone.
	 */
	private Timer refreshTimer;
	/**
	 * Delay before message 210 is posted at the end of each updateCarInfo call.
	 */
	private final int refreshDelayMs = 4000;// 数据刷新频率 单位毫秒

	/**
	 * Tank capacity used to turn remaining oil into a percentage; onCreate replaces it only when
	 * the vehicle's value parses to a positive number.
	 */
	private float oilVolume = 50;

	/**
	 * One shared formatter for the report and update times shown in the title.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	DashboardReceiver socketReceiver;

	/**
	 * Stamped each time a GPS broadcast reaches DashboardReceiver.
	 */
	long lastReceiveTime = 0;
	/**
	 * Preference key for the last known coordinates; onCreate prefixes it with the call letter so
	 * each vehicle keeps its own pair.
	 */
	public String dashPrefix = "D";
	public String reportPrefix = "RP";
	
    /**
     * Created lazily the first time an address must be reverse-geocoded, then reused for later
     * lookups.
     */
    private MKSearch mkSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure to read the selected vehicle leaves the call letter empty, and then no saved
		// readings are restored.
		String callLetter = "";
		try {
			callLetter = AppState.getSelectedVehicle().getCallLetter();
		} catch (Exception e) {

		}
		if (!TextUtils.isEmpty(callLetter)) {
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Keys are the field name plus the call letter, and the defaults equal the field
			// initial values, so a first visit shows zeros and a total distance of -1.
			remainDistance = sp.getInt("remainDistance" + callLetter, 0);
			totalDistance = sp.getFloat("totalDistance" + callLetter, -1);
			averageOil = sp.getInt("averageOil" + callLetter, 0);
			oilHour = sp.getFloat("oilHour" + callLetter, 0);
			speed = sp.getFloat("speed" + callLetter, 0);
			engineSpeed = sp.getFloat("engineSpeed" + callLetter, 0);
			originEngineSpeed = sp.getInt("originEngineSpeed" + callLetter, 0);
			oilRemainPercent = sp.getFloat("oilRemainPercent" + callLetter, 0);
			waterTemperature = sp.getFloat("waterTemperature" + callLetter, 0);
			oilValue = sp.getFloat("oilValue" + callLetter, 0);
		}

		lightOnColor = getResources().getColor(R.color.light_on_text_color);
		lightOffColor = getResources().getColor(R.color.light_off_text_color);

		setContentView(R.layout.actvt_dash_board_layout);
		boardCenterView = findViewById(R.id.board_center_view);
		lightPanelView = findViewById(R.id.light_state_view);

		// Only one of the gauge panel and the lamp panel is visible at a time; onClick swaps them.
		boardCenterView.setVisibility(View.VISIBLE);
		lightPanelView.setVisibility(View.GONE);

		findViewById(R.id.light_info_view).setOnClickListener(this);
		lightPanelView.setOnClickListener(this);

		dippedHeadlightState = (TextView) findViewById(R.id.dipped_headlight_state);
		highBeamState = (TextView) findViewById(R.id.high_beam_state);
		frontFogLampState = (TextView) findViewById(R.id.front_fog_lamp_state);
		rearFogLampState = (TextView) findViewById(R.id.rear_fog_lamp_state);
		positionLampState = (TextView) findViewById(R.id.position_lamp_state);
		hazardWarningLampState = (TextView) findViewById(R.id.hazard_warning_lamp_state);
		tuningLampState = (TextView) findViewById(R.id.tuning_lamp_state);

		allMileageView = (BoardView) findViewById(R.id.dash_board_all_millege_view);
		accView = (BoardBottomStateView) findViewById(R.id.board_acc);
		securityView = (BoardBottomStateView) findViewById(R.id.board_security);
		oilAverageView = (BoardBottomStateView) findViewById(R.id.board_oil_average);
		collisionView = (BoardBottomStateView) findViewById(R.id.board_collision);
		doorStateView = (TextView) findViewById(R.id.board_door_state);
		carDoorsView = (CarDoorsView) findViewById(R.id.board_state_img);
		lightStateView = (TextView) findViewById(R.id.board_light_state);
		lastAddressView = (TextView) findViewById(R.id.last_address_tv);
		lastAddressView.setOnClickListener(this);

		refreshTimeView = (TextView) findViewById(R.id.title_refresh_time_tv);

		findViewById(R.id.title_back_butn).setOnClickListener(this);
		findViewById(R.id.refresh_butn).setOnClickListener(this);

		// A VehicleStatus with no report applied sets the lamp labels until updateCarInfo fills in
		// real states.
		VehicleStatus vs = new VehicleStatus();
		dippedHeadlightState.setText(getOpenCloseText(vs.getLowBeam()));
		dippedHeadlightState.setTextColor(getStateColor(vs.getLowBeam()));
		highBeamState.setText(getOpenCloseText(vs.getHighBeam()));
		highBeamState.setTextColor(getStateColor(vs.getHighBeam()));
		frontFogLampState.setText(getOpenCloseText(vs.getFrontFog()));
		frontFogLampState.setTextColor(getStateColor(vs.getFrontFog()));
		rearFogLampState.setText(getOpenCloseText(vs.getRearFog()));
		rearFogLampState.setTextColor(getStateColor(vs.getRearFog()));
		positionLampState.setText(getOpenCloseText(vs.getPositionLight()));
		positionLampState.setTextColor(getStateColor(vs.getPositionLight()));
		hazardWarningLampState.setText(getOpenCloseText(vs.getWarningLight()));
		hazardWarningLampState.setTextColor(getStateColor(vs.getWarningLight()));
		// The turn lamp reads "on" when either the turn signal or the hazard lamps are on.
		tuningLampState.setText(getOpenCloseText(vs.getTurnLight()
				|| vs.getWarningLight()));
		tuningLampState.setTextColor(getStateColor(vs.getTurnLight()
				|| vs.getWarningLight()));

		// The title shows the plate number, a placeholder while no vehicle is selected, or a fixed
		// text when the plate is empty.
		String title = "";
		if (AppState.getSelectedVehicle() == null) {
			title = "正在获取...";
		} else {
			String plateNo = AppState.getSelectedVehicle().getPlateNo();
			if (!TextUtils.isEmpty(plateNo)) {
				title = plateNo;
			} else {
				title = "未知车牌";
			}
		}

		isActive = true;

		((TextView) findViewById(R.id.title_center_tv)).setText(title);
		View rightButn = findViewById(R.id.title_right_img_butn);
		rightButn.setVisibility(View.VISIBLE);
		rightButn.setOnClickListener(this);

		// The receiver is registered before the first render, so a broadcast that arrives while
		// onCreate finishes still triggers an update.
		registerSocketReceiver();

		if (AppState.getSelectedVehicle() != null) {
			String prefix = AppState.getSelectedVehicle().getCallLetter();
			if (prefix == null) {
				prefix = "";
			}
			// A null call letter gives the bare "D" and "RP" prefixes.
			dashPrefix = prefix + "D";
			reportPrefix = prefix + "RP";

			// If parsing fails or the volume is not positive, the default of 50 litres is kept.
			if (AppState.getSelectedVehicle().getOilVolume() != null) {
				try {
					String demo = AppState.getSelectedVehicle().getOilVolume();
					float parsed = Float.parseFloat(demo);
					if (parsed > 0)
						oilVolume = parsed;
				} catch (Exception e) {

				}
			}
		} else {
			dashPrefix = "D";
			reportPrefix = "RP";
		}

		try {
			// Drawn with isFirst false, so the restored readings are shown at once even if no OBD
			// data has arrived yet.
			updateCarInfo(false, false);
		} catch (Exception e) {

		}

		refreshTimer = new Timer();
		// DashBoardClockTask first runs after 1 second and then every 30 seconds.
		refreshTimer.schedule(new DashBoardClockTask(this), 1000, 30 * 1000);

		try {
			// With isFirst true this call may only post message 506 and return when the last
			// report has no OBD block.
			updateCarInfo(true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void unregisterSocketReceiver() {
		// Undoes the registration made in registerSocketReceiver.
		unregisterReceiver(socketReceiver);
	}

	private void registerSocketReceiver() {
		// A fresh receiver is created on each call, and onDestroy unregisters whichever one the
		// field holds last.
		socketReceiver = new DashboardReceiver();
		WebSokectService.registerDataReceiver(socketReceiver, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
		if (socketReceiver != null) {
			try {
				// Wrapped in try because unregistering a receiver that is not registered throws.
				unregisterReceiver(socketReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * 更新车机信息
	 */
	private void updateCarInfo(boolean isFirst, boolean forceShowAnimation)
			throws Exception {

		// Renders the latest report into every view, then schedules the next message and saves the
		// readings; both calls start by hiding the progress bar and any loading dialog that
		// refreshData opened.
		setProgressBarVisible(View.GONE);
		LoadingDialogs.dismissAll();

		// Waits rather than drawing empty gauges: with isFirst set and either no report or a
		// report without OBD data, message 506 is posted after 800 ms and nothing else happens.
		if (isFirst
				&& (AppState.lastGpsInfo == null
						|| (AppState.lastGpsInfo.getBaseInfo() != null && !AppState.lastGpsInfo.getBaseInfo().hasObdInfo()))) {
			handler.sendEmptyMessageDelayed(506, 800);
			Log.i(getPackageName(), "重新请求数据 ");
			return;
		}
		Log.i(getPackageName(), "未重新请求数据 ");
		String updateTimeText = null;
		String address = "";
		String callLetter = null;
		int lat = 0, lon = 0;
		boolean newSpeed = false;

		try {
			callLetter = AppState.getSelectedVehicle().getCallLetter();
		} catch (Exception e) {

		}
		GeoPoint point = null;
		// Stays at its default state when there is no base info, so the lamps and doors are still
		// redrawn.
		VehicleStatus vs = new VehicleStatus();

		if (AppState.lastGpsInfo != null
				&& AppState.lastGpsInfo.getBaseInfo() != null) {

			GBossDataBuff.GpsBaseInfo gpsInfo = AppState.lastGpsInfo.getBaseInfo();

			// Loads the status flags that drive the lamp, door, lock and ACC displays below.
			vs.applyStatusList(gpsInfo);// 加载车辆状态标记

			try {// 加载最新上报时间
				updateTimeText = "上报时间：" + dateFormat.format(new Date(gpsInfo.getGpsTime()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// An empty result here leads to the reverse-geocode fallback further down.
				address = AppUtils.decodeReferPos(AppState.lastGpsInfo
						.getReferPosition());
			} catch (Exception e) {
				e.printStackTrace();
			}

			GBossDataBuff.OBDInfo obd = gpsInfo.getObdInfo();
			// 数据中附带有OBD的数据
			if (obd != null) {

				if (obd.hasRemainDistance()) {
					// Metres become whole kilometres by integer division, e.g. 123456 gives 123.
					remainDistance = obd.getRemainDistance() / 1000;
				}

				if (obd.hasTotalDistance()) {

					// Metres are divided by 1000 and then rounded half up, e.g. 123456 m becomes
					// 123.456 and then 123.
					totalDistance = (float) obd.getTotalDistance() / 1000;// 单位是米

					// 四舍五入取整
					totalDistance = new BigDecimal(totalDistance).setScale(0,
							BigDecimal.ROUND_HALF_UP).floatValue();

					if (totalDistance <= 0) {
						// A zero or negative odometer is reported to analytics under a key that
						// says which case it was, with the call letter as the value.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("totalDistance_android_"
								+ (totalDistance == 0 ? "=0" : "<0"),
								callLetter);
						MobclickAgent.onEvent(this, "assert-totaldistance", map);
					}

				}
				// This clamp to 0..999999 runs on every OBD report, even one without a total
				// distance, so it also corrects a restored value.
				if (totalDistance < 0) {
					totalDistance = 0;// 异常数值
				} else {
					if (totalDistance > 999999) {
						totalDistance = 999999;
					}
				}

				// The collisionView slot displays the odometer in whole kilometres.
				collisionView
						.setValue(totalDistance >= 0 ? ((int) totalDistance)
								+ "KM" : "0KM");
				if (obd.hasAverageOil()) {
					averageOil = obd.getAverageOil();
				}
				if (obd.hasHourOil()) {
					oilHour = obd.getHourOil();
				}
				if (obd.hasRotationSpeed()) {
					originEngineSpeed = obd.getRotationSpeed();
					engineSpeed = obd.getRotationSpeed() / 1000f;
				}
				// The direct percentage wins; the raw remaining oil is used only when no
				// percentage is sent.
				if (obd.hasRemainPercentOil()) {
					// 油量百分比
					oilRemainPercent = obd.getRemainPercentOil() / 10.0;
				} else if (obd.hasRemainOil()) {

					float remainOil = obd.getRemainOil();

					// Raw readings above 5000 count as full and readings of 200 or less as empty;
					// otherwise, e.g. 2500 with a 50 L tank gives 2500/100/50*100 = 50%.
					if (remainOil > 5000)
						oilRemainPercent = 100;// 排除异常
					else if (remainOil <= 200)
						oilRemainPercent = 0;// 排除异常
					else
						oilRemainPercent = (int) new BigDecimal(
								remainOil / 100.0f / oilVolume * 100.0f)
								.setScale(0, BigDecimal.ROUND_HALF_UP)
								.floatValue();
				}

				if (obd.hasWaterTemperature()) {
					waterTemperature = obd.getWaterTemperature();
				}
				if (obd.hasSpeed()) {
					speed = (float) obd.getSpeed() / 10;// 单位是0.1KM/小时
					// Marks that this report carried a speed, so the status-93 branch applies its
					// adjustment only once per new reading.
					newSpeed = true;
				}

			}
			try {
				lat = AppState.lastGpsInfo.getBaseInfo().getLat();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				lon = AppState.lastGpsInfo.getBaseInfo().getLng();
			} catch (Exception e) {
				e.printStackTrace();
				lon = 0;
			}
			// Valid coordinates are saved under dashPrefix; if either one is missing, the last
			// saved pair is used instead, provided its first value is non-zero.
			if (lat > 0 && lon > 0) {
				PrefsStore.savePair(this, dashPrefix, lat, lon);
			} else if (PrefsStore.getPair(this, dashPrefix)[0] != 0) {
				lat = PrefsStore.getPair(this, dashPrefix)[0];
				lon = PrefsStore.getPair(this, dashPrefix)[1];
			}
			point = new GeoPoint(lat, lon);
		}

		// Repeats the lamp rendering from onCreate, now using the status loaded from the report.
		dippedHeadlightState.setText(getOpenCloseText(vs.getLowBeam()));
		dippedHeadlightState.setTextColor(getStateColor(vs.getLowBeam()));
		highBeamState.setText(getOpenCloseText(vs.getHighBeam()));
		highBeamState.setTextColor(getStateColor(vs.getHighBeam()));
		frontFogLampState.setText(getOpenCloseText(vs.getFrontFog()));
		frontFogLampState.setTextColor(getStateColor(vs.getFrontFog()));
		rearFogLampState.setText(getOpenCloseText(vs.getRearFog()));
		rearFogLampState.setTextColor(getStateColor(vs.getRearFog()));
		positionLampState.setText(getOpenCloseText(vs.getPositionLight()));
		positionLampState.setTextColor(getStateColor(vs.getPositionLight()));
		hazardWarningLampState
				.setText(getOpenCloseText(vs.getWarningLight()));
		hazardWarningLampState
				.setTextColor(getStateColor(vs.getWarningLight()));
		tuningLampState.setText(getOpenCloseText(vs.getTurnLight()
				|| vs.getWarningLight()));
		tuningLampState.setTextColor(getStateColor(vs.getTurnLight()
				|| vs.getWarningLight()));
		// 设置更新时间
		if (updateTimeText == null) {
			// Falls back to the current time when the report had no usable GPS time.
			updateTimeText = "更新时间:" + dateFormat.format(new Date());
		}

		String nowTime = "更新时间:" + dateFormat.format(new Date());
		// The tag holds the update time and the report time for the flip animation; only the
		// update time is shown directly.
		String[] timeText = { nowTime, updateTimeText };
		refreshTimeView.setTag(timeText);
		refreshTimeView.setText(nowTime);

		// A reverse geocode is started only when the report had no address but did have a
		// position, and AddressSearchListener fills the label later.
		if (TextUtils.isEmpty(address) && point != null) {// 第一次加载未有数据,特加下面容错机制
			
			if(mkSearch == null) {
				AddressSearchListener mySearchListener = new AddressSearchListener();			
				mkSearch = new MKSearch();
				SysApp app = (SysApp) this.getApplication();
				mkSearch.init(app.getMapManager(), mySearchListener);
			}
			// The point is built from raw report coordinates, so it is converted from WGS84 to
			// Baidu coordinates before the lookup.
			GeoPoint geopoint = CoordinateConvert.fromWgs84ToBaidu(point);
			mkSearch.reverseGeocode(geopoint);
			
		} else {
			if (TextUtils.isEmpty(address)) {
				address = "获取车辆位置失败";
			}
			lastAddressView.setText(address);
		}

		// Average consumption arrives in hundredths of a litre per 100 km, e.g. 850 gives 8.5;
		// zero or negative values go to analytics.
		Double value = AppUtils.round(averageOil * 0.01);
		// 异常百分比数据
		if (value <= 0) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("averOil_android_" + (value == 0 ? "=0" : "<0"), callLetter);
			MobclickAgent.onEvent(this, "assert-avgoil", map);
		}

		// Capped at 16 L/100 km before display.
		if (value > 16)
			value = 16.0;

		AppUtils.round(oilHour * 0.01F);// 转成升

		String oilPru = "平均\n" + AppUtils.formatNumber(averageOil * 0.01f);
		SpannableStringBuilder oilPruSb = new SpannableStringBuilder(oilPru);
		oilPruSb.setSpan(new ForegroundColorSpan(Color.WHITE), (oilPru
				.indexOf("\n") + 1), oilPru.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		String oilInstant = "瞬时\n" + AppUtils.round(oilHour * 0.01F);
		SpannableStringBuilder oilInstantSb = new SpannableStringBuilder(
				oilInstant);
		oilInstantSb.setSpan(new ForegroundColorSpan(Color.WHITE),
				(oilInstant.indexOf("\n") + 1),
				oilInstant.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// 估值车里的油箱的剩余百分比
		double oilRemain = AppUtils.round(oilRemainPercent);

		try {
			// Any missing link in the chain throws and is ignored, so the restored oilValue is
			// kept.
			if (AppState.lastGpsInfo.getBaseInfo().getObdInfo().hasRemainOil()) {
				oilValue = AppState.lastGpsInfo.getBaseInfo().getObdInfo()
						.getRemainOil() / 100f;
			}
		} catch (Exception e) {

		}

		// 油耗不足
		if (oilRemain <= 0) {

			// When the percentage is not positive it is estimated again from oilValue, using the
			// vehicle's tank size or 50 when that is missing or not positive.
			double oilVolumeD = 0;

			try {
				oilVolumeD = Double.parseDouble(AppState.getSelectedVehicle()
						.getOilVolume());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 如果没有读取到车的油箱容量，使用默认值50
			if (oilVolumeD <= 0)
				oilVolumeD = 50.0;// 防止除以零，或负负数

			oilRemain = AppUtils.round((oilValue / oilVolumeD) * 100.0);
		}
		// 左右门锁状态
		doorStateView.setText(vs.getDoorStatusText());
		// 灯光状态
		lightStateView.setText(vs.getLightStatusText());

		// Keeps the rpm gauge within 0..10 thousand rpm.
		if (engineSpeed < 0) {
			engineSpeed = 0;
		} else {
			if (engineSpeed > 10) {
				engineSpeed = 10;
			}
		}

		int statusCode = vs.getStatusCode();
		// Codes 0 and 23 count as engine off; 33, 93 and 94 each have their own handling, and any
		// other code keeps the current ACC view.
		if (statusCode != 23 && statusCode != 0) {

			// Status 33 shows the ACC as on with a default icon but zeroes the temperature, rpm
			// and speed.
			if (statusCode == 33) {
				accView.setInfo("车辆打开", getResources().getDrawable(com.ant.liao.R.drawable.icon));// 默认图标
				waterTemperature = 0;
				engineSpeed = 0;
				speed = 0;
			} else if (statusCode == 93) {

				// Only status 93 keeps live gauges, with coolant temperature clamped to -40..128.
				if (waterTemperature < -40)
					waterTemperature = -40;
				else if (waterTemperature > 128)
					waterTemperature = 128f;

				// A new OBD speed is adjusted once, and the speed shown is then clamped to 0..240. For
				// example, 57 becomes 57 / 0.95 + 2 = 62.
				if (newSpeed)
					speed = ((float) speed / 0.95f) + 2;
				if (speed < 0)
					speed = 0;
				else if (speed > 240)
					speed = 240f;

				accView.setInfo("车辆打开",
						getResources().getDrawable(R.drawable.acc_on));

			} else if (statusCode == 94) {
				// Status 94 shows ACC on while zeroing temperature, rpm and speed.
				accView.setInfo("车辆打开",
						getResources().getDrawable(R.drawable.acc_on));
				waterTemperature = 0;
				engineSpeed = 0;
				speed = 0;
			}

			// Negative remaining range is corrected only on this path; the engine-off path leaves
			// it as it is.
			if (remainDistance < 0) {
				remainDistance = 0;
			}

		} else {

			// Engine off: all live gauges read zero and the ACC view shows the off icon.
			waterTemperature = 0;

			engineSpeed = 0;

			speed = 0;

			accView.setInfo("车辆关闭",
					getResources().getDrawable(R.drawable.acc_off));
		}

		// Caps the range at 995 km, e.g. 1200 becomes 995.
		if (remainDistance >= 50 && remainDistance > 995) {
			remainDistance = 995;
		}

		// Ranges below 50 km show as "<50", e.g. 30; values from 50 to 995 show as the number.
		String remainHintText = (remainDistance >= 50 && remainDistance <= 995) ? remainDistance
				+ ""
				: "<50";

		// 估值车里的油箱的油量
		if (oilValue < 0)
			oilValue = 0;
		else if (oilValue > 50)
			oilValue = 50;
		else if (oilValue > 2 && oilValue < 2.7)
			oilValue = (float) 2.7;// 近似一个指针的数值

		// forceShowAnimation is true only for updates triggered by a broadcast.
		allMileageView.setValues(waterTemperature, engineSpeed, oilValue,
				speed, remainHintText, forceShowAnimation);

		// 安防状态
		securityView.setValue(vs.getDoorsLocked() ? "已关闭" : "已打开");
		// The lock state picks both the security label and its icon.
		if (!vs.getDoorsLocked())
			securityView.setViewIcon(R.drawable.item_unlock);
		else
			securityView.setViewIcon(R.drawable.item_security);

		// 油量过高，不合常理
		if (value > 16)
			value = 16.0;

		oilAverageView.setValue(value + "升/百公里");

		carDoorsView.setBoardValue(vs);

		// Posted after every full render, so each update schedules the next message 210 four
		// seconds later.
		handler.sendEmptyMessageDelayed(210, refreshDelayMs);

		// Saved under the same keys that onCreate reads, so the next visit starts from these
		// values.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("remainDistance" + callLetter, remainDistance);
		editor.putFloat("totalDistance" + callLetter, totalDistance);
		editor.putInt("averageOil" + callLetter, averageOil);
		editor.putFloat("oilHour" + callLetter, (float) oilHour);
		editor.putFloat("speed" + callLetter, speed);
		editor.putFloat("engineSpeed" + callLetter, engineSpeed);
		editor.putInt("originEngineSpeed" + callLetter, originEngineSpeed);
		editor.putFloat("oilRemainPercent" + callLetter, (float) oilRemainPercent);
		editor.putFloat("waterTemperature" + callLetter, waterTemperature);
		editor.putFloat("oilValue" + callLetter, oilValue);
		editor.commit();
	}

	/**
	 * Receives 200 and 500 from shareScreenshot, 506 and 210 from updateCarInfo.
	 */
	public Handler handler = new DashBoardHandler(this);

	/**
	 * 获取开关状态的描述
	 */
	private String getOpenCloseText(boolean status) {
		return status ? "开" : "关";
	}

	private int getStateColor(boolean status) {

		// Relies on the colours resolved in onCreate; called earlier it would return 0.
		return status ? lightOnColor : lightOffColor;
	}

	/**
	 * 设置ProgressBar显示与隐藏
	 */
	private void setProgressBarVisible(int visibility) {
		// Only GONE and VISIBLE pass; any other value, such as INVISIBLE, is treated as GONE.
		if (visibility != View.GONE && visibility != View.VISIBLE) {
			visibility = View.GONE;
		}
		findViewById(R.id.title_progress_bar).setVisibility(visibility);
	}

	/**
	 * 设置动画,和计算动画参数 反转动画
	 */
	protected void startFlipAnimation() {
		// Skips the flip until the label has been laid out and updateCarInfo has stored its time
		// pair in the tag.
		if (refreshTimeView == null || refreshTimeView.getHeight() == 0)
			return;
		if (refreshTimeView.getTag() == null)
			return;

		final float centerX = refreshTimeView.getWidth() / 2;
		final float centerY = refreshTimeView.getHeight() / 2;
		// Rotates from 0 to 180 degrees around the label centre over 600 ms, and
		// DashBoardBlinkAnimationListener handles what follows.
		FlipAnimation rotation = new FlipAnimation(0, 180, centerX, centerY, 310.0f, true);
		rotation.setDuration(600);
		rotation.setInterpolator(accelerateInterpolator);
		rotation.setAnimationListener(new DashBoardBlinkAnimationListener(this));
		refreshTimeView.startAnimation(rotation);
	}

	private Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private Interpolator decelerateInterpolator = new DecelerateInterpolator();//

	/**
	 * 获取数据
	 * 
	 * @param isShowProgress
	 *            是否显示加载框
	 */
	public void refreshData(boolean isShowProgress) {
		// Needs a selected vehicle; without one it shows a toast and sends nothing.
		String callLetter;
		try {
			callLetter = AppState.getSelectedVehicle().getCallLetter();
		} catch (Exception e) {
			e.printStackTrace();

			ToastUtils.showShort(this, "未获取到车辆信息，刷新失败");

			return;
		}
		try {

			WebSokectService oSokectService = WebSokectService.getInstance();

			// When no service instance exists it is only started, and no request goes out in this
			// call because the local reference stays null.
			if (oSokectService == null) {
				WebSokectService.start(SysApp.instance);
			}

			if (oSokectService != null) {
				// Asks the service to monitor this vehicle and send its latest info; the answer
				// comes back as the broadcast that DashboardReceiver handles.
				oSokectService.sendAddMonitor(callLetter);
				oSokectService.requestLastInfoSpeed(callLetter);
				System.out.println("发送指令addmonitor");
			}

			if (isShowProgress) {
				LoadingDialogs.showLoading(this, "正在刷新信息");
			}

			// The spinner stays visible until updateCarInfo hides it when data arrives, or until
			// the catch below hides it.
			setProgressBarVisible(View.VISIBLE);

		} catch (Exception e) {
			e.printStackTrace();

			LoadingDialogs.dismissAll();

			setProgressBarVisible(View.GONE);

			ToastUtils.showShort(this, "获取车况数据失败");

		}
	}

	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		// Reports the click to the analytics agent before routing by view id.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {

			case R.id.title_back_butn:
				finish();

				break;
			// Capture and sharing run on a DashBoardLoadThread.
			case R.id.title_right_img_butn://
				// 截图并分享
				new DashBoardLoadThread(this).start();
				break;
			// These two cases swap between the gauge panel and the lamp panel.
			case R.id.light_info_view:
				boardCenterView.setVisibility(View.GONE);
				lightPanelView.setVisibility(View.VISIBLE);
				break;
			case R.id.light_state_view:
				lightPanelView.setVisibility(View.GONE);
				boardCenterView.setVisibility(View.VISIBLE);
				break;
			case R.id.last_address_tv:// 查看车辆位置
				backToMain();
				break;
			case R.id.refresh_butn: {

				refreshData(true);

			}
				break;
		}
	}

	/**
	 * Opens MainActivity with the map flag set and closes this screen.
	 */
	private void backToMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		intent.putExtra(MainActivity.fromMapExtra, true);
		startActivity(intent);
		finish();
	}

	/**
	 * Only the address callback does any work; the other search callbacks are left empty.
	 */
	private class AddressSearchListener implements MKSearchListener {


		@Override
		public void onGetAddrResult(MKAddrInfo info, int error) {
			if(lastAddressView == null) {
				return;
			}
			String address = "";
			// An empty address or a failed lookup shows the same failure text as the direct path
			// in updateCarInfo.
			if (info != null && !TextUtils.isEmpty(info.strAddr)) {
				address = info.strAddr;
				lastAddressView.setText(address);
			} else {
				address = "获取车辆位置失败";
				lastAddressView.setText(address);
			}
			lastAddressView.invalidate();
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int error) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
		}

		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int error) {
		}
		
		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type,
				int error) {
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int error) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
		}
		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
		}

	}	

	/**
	 * Reacts only to the GPS info action; any other action is logged and ignored.
	 */
	class DashboardReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			try {

				WebSocketLog.writeLog("仪表界面收到广播："
						+ "｛" + intent.getAction() + "}");

				if (intent.getAction().equalsIgnoreCase("com.privilin.client.PRF_GPS_INFO_FLAG")) {

					WebSocketLog.writeLog("仪表界面收到上传报数据...........");

					// Each matching broadcast re-renders with animation forced on.
					lastReceiveTime = System.currentTimeMillis();
					updateCarInfo(false, true);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 截图分享剩余尝试次数
	 */
	int shareRetryCount = 3;

	/**
	 * Captures the screen to a JPEG in the cache dir and posts message 200 with the file path, or
	 * retries and finally posts 500.
	 */
	final void shareScreenshot() {

		Log.e(getPackageName(), "截图分享次数" + shareRetryCount);

		// Starting at 3 gives three attempts in total: 3 to 2 and retry, 2 to 1 and retry, 1 to 0
		// and then 500.
		shareRetryCount--;// 分享只重试2次，防止程序陷入死循环

		String filePathPrefix = "";

		try {
			// If no external cache is available the call throws, and the app's internal cache is
			// used instead.
			filePathPrefix = this.getExternalCacheDir().getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			filePathPrefix = this.getCacheDir().getAbsolutePath();
		}

		String filePath = filePathPrefix + File.separator + "screenshot.jpg";
		File scFile = new File(filePath);

		// An old capture is removed first, so a failed save leaves no stale image.
		if (scFile.exists()) {
			scFile.delete();
		}

		boolean isSucc = false;
		Bitmap bitmap = null;

		try {
			bitmap = AppUtils.captureScreen(this);

			isSucc = AppUtils.saveBitmap(bitmap, filePath);
		} catch (Exception e) {

			Log.e(getPackageName(), "截图分享出错\n" + e.getMessage());

			isSucc = false;
		}

		if (isSucc) {

			Message msg = handler.obtainMessage();
			msg.what = 200;
			msg.obj = filePath;
			handler.sendMessage(msg);

		} else {

			// The bitmap of a failed attempt is recycled before the next try to free its memory.
			if (bitmap != null) {
				try {
					bitmap.recycle();
				} catch (Exception e) {
					Log.e(getPackageName(), "分享BitmapRecycle出错");
				}
			}

			if (shareRetryCount > 0)
				shareScreenshot();
			else
				handler.sendEmptyMessage(500);
		}

	}
}
