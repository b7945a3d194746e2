/*
 * A map tab fragment that shows the selected vehicle's latest position, a popup with plate,
 * address, state and GPS time, a summary of the last trip, and entry points for address search,
 * nearby POI search, a history time range dialog, traffic display and external navigation.
 * onCreateView inflates and wires the views and map, registers broadcast receivers and syncs the
 * city title. onResume, the locate button and RefreshReceiver all call loadVehicleInfo, which
 * fills the trip fields and then runs refreshMapCenter to place the car marker. Reverse-geocode
 * and search results arrive later in the inner listeners, which rewrite the shared popup views and
 * show them again as a bitmap. Shared state lives in AppState statics, where isCarListVisible
 * chooses between lastGpsInfo and lastIceGpsInfo as the position source.
 */
package com.privilin.client.activity.maintab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.brarano.fault.StatusMessages;
import cc.brarano.fault.VehicleStatus;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff.GpsBaseInfo;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff.OBDInfo;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.client.activity.MainActivity;
import com.privilin.client.activity.citylist.CityList;
import com.privilin.client.activity.subActivity.CarUseInfoActivity;
import com.privilin.client.activity.subActivity.MobileMapActivity;
import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.GPSINFO;
import com.privilin.client.bean.WheatherBean;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.SuggestionFormatter;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.view.timer.DateTimePicker;
import com.privilin.client.view.timer.TimePickerView;
import com.privilin.client.view.timer.TimerDialog;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆位置标签页：地图上显示车辆位置、地址搜索及历史查询入口。
 */
public class MainCarPositionFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Registered on hostActivity for the locate action at most once per instance, because
	 * onCreateView checks for null, and unregistered in onDestroy.
	 */
	private LocateReceiver locateReceiver;
	/**
	 * A new instance is made on every registerSocket call and registered through WebSokectService;
	 * its onReceive reloads the vehicle info.
	 */
	private RefreshReceiver refreshReceiver;
	/**
	 * Set in onAttach, which runs before onCreate, so initTimer can already pass it to the dialog
	 * and picker; also used to register receivers and build the install prompt.
	 */
	Activity hostActivity;
	private Button titleBackButton;
	ListView suggestionList;
	EditText searchEdit;
	private ProgressBar searchProgress;

	/**
	 * Inflated once in refreshMapCenter. Its tag holds the object behind the current popup: an
	 * MKAddrInfo after a long-press lookup, an MKPoiInfo after a POI tap, or null when the popup
	 * shows the vehicle or a lookup is still pending.
	 */
	View popView;
	private View popOverlayView;
	private TextView popLongPressText;
	private TextView popPlateText;
	private TextView popAddrText;
	private TextView popStateText;
	private TextView popTimeText;
	/**
	 * Used only for vehicle-address lookups; its results go to AddrSearchListener, which writes
	 * the address line of the vehicle popup.
	 */
	private MKSearch reverseSearch;
	/**
	 * Shared by reverse geocoding of a tapped point, nearby search and the results shown in the
	 * suggestion list; all of its results are handled by MapSearchListener. Several methods create
	 * it lazily when null.
	 */
	MKSearch poiSearch;
	private PoiResultOverlay poiOverlay;
	/**
	 * Default start and end shown in the history dialog. showHistoryDialog fills them only while
	 * they are null.
	 */
	String startTimeText;
	String endTimeText;
	/** The history range last confirmed in the time dialog. */
	String pendingStart;
	String pendingEnd;
	View topView;
	View rootView;
	View hisButton;
	View roadStateButton;
	View locateBtn;
	View guideBtn;
	View mapQueryProgress;
	View locateButn;
	View historyButn;

	TextView fireAddressView;
	TextView fireOnTimeView;
	TextView engineOffAddressView;
	TextView fireOffTimeView;
	TextView oilCastView;
	TextView oilCurrentView;
	TextView mileageView;
	TextView breakTimeView;

	/**
	 * Obtained from mapView in initMap, or again in refreshMapCenter if either is missing.
	 */
	MapController mapController;
	/**
	 * Holds the single car marker (kind 0); refreshMapCenter clears it before adding the new
	 * position.
	 */
	VehicleOverlay carOverlay;
	VehicleOverlay addrOverlay;
	/**
	 * The one marker for a tapped or looked-up address. It is moved and re-added rather than
	 * recreated, so addrOverlay holds at most this item.
	 */
	OverlayItem addrItem;
	MKSuggestionInfo selectedSuggestion;
	String pendingCity = null;
	/**
	 * Static and shared; it formats to hour precision, and callers append ":00" to make a minute
	 * field.
	 */
	public static SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH");

	ArrayAdapter<String> suggestionAdapter;
	String currentCity = "";
	/**
	 * When true, refreshMapCenter animates the map to the car on each refresh; the locate button
	 * sets it back to true.
	 */
	private boolean followVehicle = true;
	int mapLevel = -1;
	String searchKeyword;
	String searchCityName;
	boolean searchingFlag;
	double pendingLat = 0;
	MapView mapView = null;
	MKSearch searchService = null;
	private PopupOverlay popupOverlay = null;
	MKSuggestionResult lastSuggestionResult;

	WheatherBean weather;
	Handler handler = new WeatherHandler(this);
	/**
	 * The history dialog defaults are computed from this instance and not from a fresh clock read,
	 * so they reflect the time it was created unless the picker changes it.
	 */
	final Calendar calendar = Calendar.getInstance(Locale.CHINA);
	private TimePickerView.TimeChangeListener timerListener = new CarPositionTimeListener(
			this);
	Handler uiHandler = new CarPositionLocationHandler(this);
	TimerDialog timerDialog;
	DateTimePicker dateTimePicker;
	/**
	 * Read from a string resource in initTimer; if that text does not parse as an int, 3 is used.
	 */
	int refreshIntervalDays;

	/**
	 * Only logs the instance; all view and map setup waits for onCreateView.
	 */
	public MainCarPositionFragment() {
		Log.e("privilin", "MainCarPositionFragment对象构建成功 " + this);
	}

	/**
	 * Builds or reuses the root view, applies the theme color to the search bar, registers
	 * receivers, sets the city title and adds a layout listener to the map.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must run before anything below, because rootView and mapView are set only by inflateView
		// and initMap.
		inflateView(inflater);

		// 取得皮肤颜色
		int theme = AppUtils.getThemeStyle(SysApp.instance);
		// Reads the titleBg attribute from the current theme style; recycle returns the TypedArray
		// to the system once the color has been read.
		TypedArray a = SysApp.instance.obtainStyledAttributes(theme,
				new int[] { R.attr.titleBg });
		int color = a.getColor(0, R.color.theme_blue_color);
		a.recycle();
		// 注册远程消息
		registerSocket();

		// 设置背景
		rootView.findViewById(R.id.positon_search_edt_container)
				.setBackgroundColor(color);

		titleBackButton = (Button) rootView.findViewById(R.id.title_back_butn);
		titleBackButton.setOnClickListener(this);

		Drawable leftDrawable = getResources().getDrawable(
				R.drawable.title_arrow_bottom);
		titleBackButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,
				null, null, null);

		// If hostActivity is null at this point, the receiver object is still kept, and later
		// calls skip this block and do not register it.
		if (locateReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.privilin.client.ACTION_LOCATE");

			locateReceiver = new LocateReceiver();
			if (hostActivity != null) {
				hostActivity.registerReceiver(locateReceiver, intentFilter);
			}
		}
		// 尚无城市信息时先发起定位
		if (AppState.currentCity == null
				&& AppState.selectedCity == null) {
			titleBackButton.setText("定位中...");
			SysApp.instance.requestLocation();

		} else {
			// Keeps the two city fields equal; when both are set, AppState.currentCity wins here.
			if (AppState.currentCity == null) {
				AppState.currentCity = AppState.selectedCity;
			} else {
				AppState.selectedCity = AppState.currentCity;
			}
			titleBackButton.setText(AppState.selectedCity);
			refreshWeather();
		}

		// A new layout listener is added on each onCreateView call.
		mapView.getViewTreeObserver().addOnGlobalLayoutListener(
				new CarPositionLayoutListener(this));

		return rootView;

	}

	/**
	 * On the first call the layout is inflated; later calls hand the existing rootView to
	 * reuseView. bindViews and initMap then skip the views they have already found, so this method
	 * can run more than once.
	 */
	public void inflateView(LayoutInflater inflater) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.main_tab_position, null);
		} else {
			this.reuseView(rootView);
		}
		bindViews();
		initMap();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Does nothing if the fragment is not attached to an activity yet, though refreshReceiver is
	 * still assigned.
	 */
	private void registerSocket() {
		refreshReceiver = new RefreshReceiver();
		FragmentActivity activity = getActivity();
		if (activity != null) {
			WebSokectService.registerDataReceiver(refreshReceiver, activity);
		}

	}

	/**
	 * 启动线程获取天气数据
	 */
	public void refreshWeather() {
		// The weather work runs on a separate thread and is handed to CarPositionWeatherThread
		// with this fragment as context.
		new CarPositionWeatherThread(this).start();
	}

	/**
	 * 根据当前城市名查找城市code，查找失败时返回默认code
	 */
	public String getCityCode() {
		// Loads the raw citycode resource into a JSON map and looks up the current city name in
		// it. Each line "left=right" is stored as right mapped to left, so a lookup by the
		// right-hand text returns the left-hand text; for example the line "A=B" stores B mapped
		// to A. Lines that are empty or have no '=' are skipped, text after a second '=' is
		// ignored, and a repeated right-hand text keeps the last line. A line with nothing after
		// '=' splits into one element, and the resulting exception ends the read through the outer
		// catch, keeping the entries read so far.
		JSONObject jsonObject = new JSONObject();
		BufferedReader reader = null;
		try {
			InputStream stream = SysApp.instance.getResources()
					.openRawResource(R.raw.citycode);
			reader = new BufferedReader(
					new InputStreamReader(stream));
			String tmp;
			while ((tmp = reader.readLine()) != null) {
				if (TextUtils.isEmpty(tmp) || !tmp.contains("="))
					continue;
				String[] data = tmp.split("=");
				String key = data[0];
				String value = data[1];
				try {
					jsonObject.put(value, key);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String cityCode = "";
		try {
			// AppState.selectedCity is tried before AppState.currentCity; onCreateView and LocateReceiver
			// normally keep the two equal.
			String selectedCity = "";
			if (AppState.selectedCity != null)
				selectedCity = AppState.selectedCity;
			else if (AppState.currentCity != null)
				selectedCity = AppState.currentCity;
			cityCode = jsonObject.getString(selectedCity);
		} catch (Exception e1) {
			e1.printStackTrace();
			// Reached when the city name is not a key in the map (getString throws), and the fixed
			// default code is returned instead.
			cityCode = "101010100";
		}
		return cityCode;
	}

	/**
	 * Called from inflateView and on every onResume. The null checks keep each listed view from
	 * being looked up twice, while the traffic, locate and history buttons are looked up and
	 * rebound on every call.
	 */
	public void bindViews() {
		if (rootView != null) {
			if (topView == null) {
				topView = rootView.findViewById(R.id.top_view);
			}
			if (hisButton == null) {
				hisButton = rootView.findViewById(R.id.his_butn);
				hisButton.setOnClickListener(this);
			}
			rootView.findViewById(R.id.traffic_butn).setOnClickListener(this);
			if (roadStateButton == null) {
				roadStateButton = rootView.findViewById(R.id.road_state_butn);
				roadStateButton.setOnClickListener(this);
			}
			if (locateBtn == null) {
				locateBtn = rootView.findViewById(R.id.locate_btn);
				locateBtn.setOnClickListener(this);
			}
			if (guideBtn == null) {
				guideBtn = rootView.findViewById(R.id.guide_btn);
				guideBtn.setOnClickListener(this);
			}
			if (mapQueryProgress == null) {
				mapQueryProgress = rootView
						.findViewById(R.id.map_query_progressbar);
				mapQueryProgress.setVisibility(View.GONE);
			}
			locateButn = rootView.findViewById(R.id.locate_butn);
			locateButn.setOnClickListener(this);
			historyButn = rootView.findViewById(R.id.history_butn);
			historyButn.setOnClickListener(this);
		}
	}

	/**
	 * Keeps the activity for later use, since several methods need it before or without
	 * getActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
	}

	/**
	 * initTimer runs here, once hostActivity has been set by onAttach.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTimer();
	}

	/**
	 * fromParent is only logged. The work is done only while the fragment has a root view, is not
	 * hidden and is not being removed; otherwise the reason is logged. Text views are looked up
	 * lazily, trip fields are filled when in car-list mode with a last trip, and refreshMapCenter
	 * always follows.
	 */
	public void loadVehicleInfo(boolean fromParent) {
		System.out.println("loadVehicleInfo Obj :" + this + ";from parent :"
				+ fromParent);
		// Falls back to the fragment's own view if rootView was never set through inflateView.
		if (rootView == null && getView() != null) {
			Log.e("privilin", "tabPostionView==null&&getView()!=null");
			rootView = getView();
		}
		if (rootView != null && !isHidden() && !isRemoving()) {
			if (mapView == null) {
				mapView = (MapView) rootView.findViewById(R.id.main_map_view);
			}
			if (fireAddressView == null) {
				fireAddressView = (TextView) rootView
						.findViewById(R.id.fireAdress);
			}
			if (fireOnTimeView == null) {
				fireOnTimeView = (TextView) rootView
						.findViewById(R.id.fireontime);
			}
			if (engineOffAddressView == null) {
				engineOffAddressView = (TextView) rootView
						.findViewById(R.id.enginOffAdress);
			}
			if (fireOffTimeView == null) {
				fireOffTimeView = (TextView) rootView
						.findViewById(R.id.fireofftime);
			}
			if (oilCastView == null) {
				oilCastView = (TextView) rootView
						.findViewById(R.id.oilCKCastValue);
			}
			if (oilCurrentView == null) {
				oilCurrentView = (TextView) rootView
						.findViewById(R.id.oilCurrCostValue);
			}
			if (mileageView == null) {
				mileageView = (TextView) rootView
						.findViewById(R.id.milageCastEdit);
			}
			if (breakTimeView == null) {
				breakTimeView = (TextView) rootView
						.findViewById(R.id.break_time);
			}
			// Trip fields are filled only in car-list mode with a known last trip; otherwise they
			// keep their previous text.
			if (AppState.isCarListVisible && AppState.lastTravelInfo != null) {
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy年MM月dd日 HH:mm:ss");
				Date date = new Date();
				// The trip start and end times are used as epoch milliseconds for Date.
				date.setTime(AppState.lastTravelInfo.getEndTime());
				fireOffTimeView.setText(format.format(date));
				date.setTime(AppState.lastTravelInfo.getStartTime());
				fireOnTimeView.setText(format.format(date));
				String startAddress = AppUtils
						.decodeReferPos(AppState.lastTravelInfo.getStartReferPos());
				String endAddress = AppUtils
						.decodeReferPos(AppState.lastTravelInfo.getEndReferPos());
				SysApp app = SysApp.instance;
				// When no reference position decodes, the start point is reverse geocoded instead.
				// Each lookup gets its own MKSearch and AddressTextListener, which writes the
				// result into fireAddressView later.
				if (!TextUtils.isEmpty(startAddress)) {
					fireAddressView.setText(startAddress);
				} else {
					// 无参考位置时按起点坐标反查地址
					try {
						int lat = AppState.lastTravelInfo.getStartGps().getLat();
						int lng = AppState.lastTravelInfo.getStartGps().getLng();
						// Raw coordinates are in microdegrees (degrees × 1e6, as GeoPoint expects)
						// and are converted from WGS84 to the map's coordinate system before the
						// lookup, as with the car marker.
						GeoPoint geoPoint = CoordinateConvert
								.fromWgs84ToBaidu(new GeoPoint(lat, lng));
						AddressTextListener listener = new AddressTextListener(
								fireAddressView);
						MKSearch search = new MKSearch();
						search.init(app.getMapManager(), listener);
						search.reverseGeocode(geoPoint);
					} catch (Exception e) {
						e.printStackTrace();
						fireAddressView.setText("未知地名");
					}
				}
				if (!TextUtils.isEmpty(endAddress)) {
					engineOffAddressView.setText(endAddress);
				} else {
					// 无参考位置时按终点坐标反查地址
					try {
						int lat = AppState.lastTravelInfo.getEndGps().getLat();
						int lng = AppState.lastTravelInfo.getEndGps().getLng();
						GeoPoint geoPoint = CoordinateConvert
								.fromWgs84ToBaidu(new GeoPoint(lat, lng));
						AddressTextListener listener = new AddressTextListener(
								engineOffAddressView);
						MKSearch search = new MKSearch();
						search.init(app.getMapManager(), listener);
						search.reverseGeocode(geoPoint);
					} catch (Exception e) {
						e.printStackTrace();
						engineOffAddressView.setText("未知地名");
					}
				}
				// Trip oil, distance and average oil are shown after fixed scaling: distance
				// divided by 1000 and average oil by 100.
				oilCurrentView.setText("" + AppState.lastTravelInfo.getTotalOil());
				String brakeText = "";
				try {
					// isCarListVisible is already true in this branch, so isPlateVisible
					// alone chooses between the summed brake counts and "-". An exception leaves
					// the text empty.
					brakeText = AppState.isCarListVisible
							&& AppState.isPlateVisible ? ""
							+ (AppState.lastTravelInfo.getQuickBrakeCount() + AppState.lastTravelInfo
									.getEmergencyBrakeCount()) : "-";
				} catch (Exception e) {
					e.printStackTrace();
				}
				breakTimeView.setText(brakeText);
				mileageView.setText("" + AppState.lastTravelInfo.getDistance() / 1000);
				oilCastView.setText("" + AppState.lastTravelInfo.getAverageOil() / 100);
			}
			// Runs whether or not trip fields were filled, so the map marker is refreshed in both
			// modes.
			refreshMapCenter();
		} else {
			Log.e("privilin",
					new StringBuilder().append("tabpositionview ==null?")
							.append(rootView == null).append("\nisHidden?")
							.append(isHidden()).append("\nisRemoving?")
							.append(isRemoving()).toString());
		}
	}

	/**
	 * Full map setup (center, zoom, overlays, listeners) happens only the first time mapView is
	 * null; the search box, suggestion list and progress bar are rewired on every call.
	 */
	private void initMap() {
		if (rootView != null) {
			if (mapView == null) {
				mapView = (MapView) rootView.findViewById(R.id.main_map_view);
				mapView.setBuiltInZoomControls(false);
				mapController = mapView.getController();

				// 加载缓存的位置
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(SysApp.instance);
				double lat = 0;
				double lon = 0;
				GeoPoint geoPoint;
				// The cached position is stored as string degrees in the default preferences. It
				// is turned into microdegrees and converted from WGS84, for example a latitude of
				// 31.2 becomes 31200000.
				if (pref.contains("SysModel.LASTGPSINFO.LAT")
						&& pref.contains("SysModel.LASTGPSINFO.LON")) {
					String temp = pref.getString("SysModel.LASTGPSINFO.LAT",
							"0");
					lat = Double.parseDouble(temp);
					temp = pref.getString("SysModel.LASTGPSINFO.LON", "0");
					lon = Double.parseDouble(temp);
					geoPoint = new GeoPoint((int) (lat * 1000000),
							(int) (lon * 1000000));
					geoPoint = CoordinateConvert.fromWgs84ToBaidu(geoPoint);
				} else {
					// With no cached position, the map starts at this fixed center.
					geoPoint = new GeoPoint(39915333, 116404333);
				}

				mapController.setCenter(geoPoint);
				mapController.setZoom(14.0F);
				mapController.setCompassMargin(-100, -100);// 设置指南针在地图中的位置

				// Clearing first leaves exactly the two marker overlays; the third argument (0 or
				// 1) decides what VehicleOverlay.onTap does.
				mapView.getOverlays().clear();
				carOverlay = new VehicleOverlay(getResources().getDrawable(
						R.drawable.icon_nav_car), mapView, 0);
				addrOverlay = new VehicleOverlay(getResources().getDrawable(
						R.drawable.ico_addr_locate), mapView, 1);
				mapView.getOverlays().add(carOverlay);
				mapView.getOverlays().add(addrOverlay);

				MainCarPositionMapTouchListener touchListener = new MainCarPositionMapTouchListener(
						this);
				MainCarPositionMapStatusListener mapStatusListener = new MainCarPositionMapStatusListener(
						this);

				mapView.regMapStatusChangeListener(mapStatusListener);
				MapViewListener mapViewListener = new MapViewListener(this);
				mapView.regMapViewListener(SysApp.instance.getMapManager(),
						mapViewListener);
				mapView.regMapTouchListner(touchListener);

			}

			// Other methods also create poiSearch when it is null, so any of them may be the first
			// to use it.
			if (poiSearch == null) {
				poiSearch = new MKSearch();
				poiSearch.init(SysApp.instance.getMapManager(),
						new MapSearchListener());
			}
			searchEdit = (EditText) rootView
					.findViewById(R.id.positon_search_edt);
			suggestionList = (ListView) rootView.findViewById(R.id.mListView);
			Button searchCancel = (Button) rootView
					.findViewById(R.id.search_cancel);
			searchCancel.setOnClickListener(this);

			// The adapter starts with a single blank entry until the first suggestion result
			// replaces it.
			String[] s = { "  " };
			suggestionAdapter = new ArrayAdapter<String>(SysApp.instance,
					android.R.layout.simple_dropdown_item_1line, s);
			suggestionList.setAdapter(suggestionAdapter);
			suggestionList
					.setOnItemClickListener(new SuggestionItemClickListener(this));

			searchProgress = (ProgressBar) rootView
					.findViewById(R.id.position_search_progressbar);
			setProgressVisible(false);

			searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		}
	}

	/**
	 * 设置进度条提示的显示隐藏状态
	 * 
	 * @param visible
	 *            是否显示
	 */
	private void setProgressVisible(boolean visible) {
		// GONE rather than INVISIBLE, so the bar takes no layout space; the null check allows
		// calls before initMap has found it.
		if (searchProgress != null) {
			int visibility = visible ? View.VISIBLE : View.GONE;
			searchProgress.setVisibility(visibility);
		}
	}

	/**
	 * Centers the map on a point and puts the popup into long-press mode with a "fetching" text
	 * and a cleared tag, then starts a reverse geocode whose result arrives in
	 * MapSearchListener.onGetAddrResult. popLongPressText and popOverlayView are dereferenced
	 * without a check; they are created only in refreshMapCenter.
	 */
	void moveToPoint(GeoPoint geoPoint) {

		mapController.setCenter(geoPoint);

		if (poiSearch == null) {
			poiSearch = new MKSearch();
			poiSearch.init(SysApp.instance.getMapManager(),
					new MapSearchListener());
		}
		popLongPressText.setText("获取地址信息中...");
		popLongPressText.setOnClickListener(null);
		if (popView != null) {
			popView.setTag(null);
		}

		popLongPressText.setVisibility(View.VISIBLE);
		popOverlayView.setVisibility(View.GONE);
		popView.invalidate();
		poiSearch.reverseGeocode(geoPoint);
		if (addrItem == null) {
			addrItem = new OverlayItem(geoPoint, "长按位置", "");
			addrItem.setMarker(getResources().getDrawable(
					R.drawable.ico_addr_locate));
			addrOverlay.addItem(addrItem);
		} else {
			// The marker is removed and re-added so the overlay takes the new point; removeItem
			// errors, such as the item not being present, are ignored so the add still happens.
			addrItem.setGeoPoint(geoPoint);
			try {
				addrOverlay.removeItem(addrItem);
			} catch (Exception e) {
				;
			}
			addrOverlay.addItem(addrItem);

		}
		mapView.refresh();
	}

	/**
	 * Synchronized on the fragment. Returns early without an activity or without position data for
	 * the current mode. On first run it builds the popup views and the vehicle reverse search,
	 * then places the car marker, fills the popup and refreshes the map.
	 */
	private synchronized void refreshMapCenter() {

		if (getActivity() == null) {
			LogUtil.logError("getActivity()==null,com.privilin.client.activity.maintab.MainCarPositionFragment.refreshMapCenter()方法未调用");
			return;
		}
		// The popup views are created only here, and all later popup code depends on them.
		if (popupOverlay == null) {
			MapPopupClickListener mapPopupClickListener = new MapPopupClickListener(
					this);
			popupOverlay = new PopupOverlay(mapView, mapPopupClickListener);
			popView = getActivity().getLayoutInflater().inflate(
					R.layout.map_pop_layout, null);
			popOverlayView = popView.findViewById(R.id.pop_overlay_view);
			popLongPressText = (TextView) popView
					.findViewById(R.id.pop_long_press_tv);
			popPlateText = (TextView) popView.findViewById(R.id.pop_carplate_tv);
			popAddrText = (TextView) popView.findViewById(R.id.pop_addr_tv);
			popStateText = (TextView) popView.findViewById(R.id.pop_state_tv);
			popTimeText = (TextView) popView.findViewById(R.id.pop_time_tv);
			String carPlate = "";
			if (AppState.getSelectedVehicle() == null) {
				carPlate = "正在获取...";
			} else {
				carPlate = AppState.getSelectedVehicle().getPlateNo();
				if (TextUtils.isEmpty(carPlate)) {
					carPlate = "未知车牌";
				}
			}
			popPlateText.setText(carPlate);
		}

		if (reverseSearch == null) {
			reverseSearch = new MKSearch();
			reverseSearch.init(SysApp.instance.getMapManager(),
					new AddrSearchListener());
		}

		int nLat;
		int nLon;
		// In car-list mode the base info coordinates are already integers in microdegrees; in the
		// other mode lastIceGpsInfo holds degrees as doubles.
		if (AppState.isCarListVisible) {
			if (AppState.lastGpsInfo == null) {
				return;
			}

			GpsBaseInfo gpsBaseInfo = AppState.lastGpsInfo.getBaseInfo();
			if (gpsBaseInfo == null) {
				Log.e("privilin", "地图gpsBaseInfo==null");
				return;
			}

			nLat = gpsBaseInfo.getLat();
			nLon = gpsBaseInfo.getLng();
			int bearValue = gpsBaseInfo.getCourse();
		} else {
			if (AppState.lastIceGpsInfo == null) {
				return;
			}
			// Degrees become microdegrees, and the cast truncates toward zero, for example 120.5
			// becomes 120500000.
			nLat = (int) (AppState.lastIceGpsInfo.getLat() * 1e6);
			nLon = (int) (AppState.lastIceGpsInfo.getLon() * 1e6);
			int bearValue = AppState.lastIceGpsInfo.getDirection();

		}

		try {
			// 生成定位图标的坐标信息
			GeoPoint defaultGeo = new GeoPoint(nLat, nLon);
			defaultGeo = CoordinateConvert.fromWgs84ToBaidu(defaultGeo);

			OverlayItem item1 = new OverlayItem(defaultGeo, "车辆位置", "");
			// Starts the vehicle address lookup, which is needed for the popup's address line.
			showVehiclePopup(item1);

			if (mapView == null || mapController == null) {
				mapView = (MapView) rootView.findViewById(R.id.main_map_view);
				mapView.setBuiltInZoomControls(false);
				mapController = mapView.getController();
			}

			// removeAll leaves only the new position as the single car marker.
			if (carOverlay != null) {
				carOverlay.removeAll();
			} else {
				carOverlay = new VehicleOverlay(getResources().getDrawable(
						R.drawable.icon_nav_car), mapView, 0);
			}
			carOverlay.addItem(item1);
			if (!mapView.getOverlays().contains(carOverlay)) {
				mapView.getOverlays().add(carOverlay);
			}

			if (followVehicle) {
				mapController.animateTo(defaultGeo);
			}
			if (popupOverlay != null) {
				// The popup is hidden here; AddrSearchListener shows it again at the vehicle point
				// once a non-null address result arrives.
				popupOverlay.hidePop();
			}
			mapView.refresh();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在车辆图标上方显示车牌、地址、状态和时间的弹出层
	 */
	private void showVehiclePopup(OverlayItem item1) {
		// Fills the vehicle popup with plate, a placeholder address, status and GPS time, switches
		// it out of long-press mode, starts the address lookup and shows the popup as a bitmap
		// 33dp above the point. It needs reverseSearch, popupOverlay and the popup views, all
		// created in refreshMapCenter. It is called on each refresh and when the car marker is
		// tapped.
		String carPlate = "";
		if (AppState.getSelectedVehicle() == null) {
			carPlate = "正在获取...";
		} else {
			carPlate = AppState.getSelectedVehicle().getPlateNo();
			if (TextUtils.isEmpty(carPlate)) {
				carPlate = "未知车牌";
			}
		}

		popPlateText.setText(carPlate);
		String addressText = "获取地址信息中...";
		popAddrText.setText(addressText);
		// 设置状态
		String statusText = getVehicleStatusText();
		popStateText.setText(statusText);

		String timeText = getGpsTimeText();
		// A null time means the car-list source is absent or its time is not positive, and the
		// time line is then hidden rather than left blank.
		if (timeText != null) {
			popTimeText.setText(timeText);
			popTimeText.setVisibility(View.VISIBLE);
		} else {
			popTimeText.setVisibility(View.GONE);
		}

		popStateText.setVisibility(View.VISIBLE);
		popLongPressText.setVisibility(View.GONE);
		popOverlayView.setVisibility(View.VISIBLE);

		popView.invalidate();

		// 根据坐标反查地址
		GeoPoint gpsBaiduPoint = item1.getPoint();
		Log.i("privilin", "地址转换");
		if (gpsBaiduPoint != null) {
			reverseSearch.reverseGeocode(gpsBaiduPoint);
		}
		// PopupOverlay takes bitmaps, so the inflated layout is rendered to an image each time its
		// text changes.
		Bitmap[] b = { captureViewBitmap(popView) };
		popupOverlay.showPopup(b, item1.getPoint(),
				AppUtils.dipToPx(SysApp.instance, 33.0F));
	}

	/**
	 * Returns null for a null view. Measuring with UNSPECIFIED lets the view take its natural
	 * size, since it is never attached to a window, and laying it out at the origin gives it
	 * bounds before the drawing cache is built. destroyDrawingCache first makes the new bitmap
	 * reflect the current text.
	 */
	public Bitmap captureViewBitmap(View v) {
		if (v == null) {
			return null;
		}
		Bitmap bitmap = null;
		v.destroyDrawingCache();
		v.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.setDrawingCacheEnabled(true);
		bitmap = v.getDrawingCache(true);

		return bitmap;
	}

	private String getGpsTimeText() {
		// Used only in car-list mode. The OBD time is preferred when present, otherwise the base
		// GPS time is used, read as epoch milliseconds; a value of 0 or less gives null.
		long gpsTime = 0;
		String timeText = null;
		if (AppState.isCarListVisible && AppState.lastGpsInfo != null
				&& AppState.lastGpsInfo.getBaseInfo() != null) {
			GpsBaseInfo gpsInfo = AppState.lastGpsInfo.getBaseInfo();
			OBDInfo obdInfo = gpsInfo.getObdInfo();
			if (obdInfo != null && obdInfo.hasGpsTime()) {
				gpsTime = obdInfo.getGpsTime();
			} else {
				gpsTime = gpsInfo.getGpsTime();
			}

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (gpsTime > 0) {
				Date time = new Date(gpsTime);
				timeText = df.format(time);
			}
		}
		return timeText;
	}

	private String getVehicleStatusText() {
		// In car-list mode builds speed, moving or stopped, door state and central lock text; in
		// the other mode joins the texts for the comma-separated state codes; with no source for
		// the current mode returns a fixed no-status message.
		StringBuilder statusText = new StringBuilder();
		if (AppState.isCarListVisible && AppState.lastGpsInfo != null
				&& AppState.lastGpsInfo.getBaseInfo() != null) {

			GpsBaseInfo gpsInfo = AppState.lastGpsInfo.getBaseInfo();

			try {
				gpsInfo.getStatusList();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			int speed;
			OBDInfo obdInfo = gpsInfo.getObdInfo();
			// Speed is preferred from OBD and divided by 10 with integer division: a raw 655
			// becomes 65, shown as 65km/h and moving, while a raw 9 becomes 0 and is shown as
			// stopped.
			if (obdInfo != null && obdInfo.hasSpeed()) {
				speed = obdInfo.getSpeed() / 10;
			} else {
				speed = gpsInfo.getSpeed() / 10;
			}
			long gpsTime;
			if (obdInfo != null && obdInfo.hasGpsTime()) {
				gpsTime = obdInfo.getGpsTime();
			} else {
				gpsTime = gpsInfo.getGpsTime();
			}
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			String dateText = simpleDateFormat.format(new Date(gpsTime));

			if (statusText.length() > 2
					&& !statusText.toString().endsWith("\n")) {
				statusText.append("\n");
			}

			statusText.append("当前车速:" + speed + "km/h");
			if (speed > 0) {
				statusText.append("(行驶)");
			} else {
				statusText.append("(停止)");
			}
			VehicleStatus vehicleStatus = new VehicleStatus();
			vehicleStatus.applyStatusList(gpsInfo);
			statusText.append(" ");

			statusText.append(vehicleStatus.getDoorStatusText());

			statusText.append(" ");

			statusText
					.append(vehicleStatus.getDoorsLocked() ? "中控锁已关闭" : "中控锁已打开");

		} else if (!AppState.isCarListVisible && AppState.lastIceGpsInfo != null
				&& AppState.lastIceGpsInfo.getVehicleState() != null) {
			// Each code is mapped to its text on its own and a failing code is skipped. For codes
			// a,b that map to X and Y the result is "X,Y" with the trailing comma removed; if no
			// code yields text, the result is an empty string.
			String[] data = AppState.lastIceGpsInfo.getVehicleState().split(",");

			if (data != null) {
				try {
					for (String statusCode : data) {
						try {
							String dataStatusText = StatusMessages
									.getVehicleStatusText(statusCode);
							if (!TextUtils.isEmpty(dataStatusText)) {
								statusText.append(dataStatusText);
								statusText.append(",");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					if (statusText.length() > 0) {
						statusText.deleteCharAt(statusText.lastIndexOf(","));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				statusText.append("暂无车辆状态信息");
			}
		} else {
			statusText.append("暂无车辆状态信息");
		}
		return statusText.toString();
	}

	/**
	 * Unregistering a receiver that is not registered on the host activity throws; each call is
	 * caught so the rest of the teardown and super.onDestroy still run.
	 */
	@Override
	public void onDestroy() {
		// Receivers are unregistered on the stored host activity, and the map view is destroyed
		// first.
		if (mapView != null) {
			mapView.destroy();
		}

		if (refreshReceiver != null) {
			try {
				hostActivity.unregisterReceiver(refreshReceiver);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (locateReceiver != null) {
			try {
				hostActivity.unregisterReceiver(locateReceiver);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {

		// Saves the current map center, which may differ from the car position when the user has
		// panned, as the last GPS point under "last", converting microdegrees to degrees; any
		// Throwable is caught so the map pause and super.onPause still run.
		if (mapView != null) {

			GPSINFO gps = new GPSINFO();
			GeoPoint latestPoint = mapView.getMapCenter();
			double lat = latestPoint.getLatitudeE6() / 1e6;
			double lon = latestPoint.getLongitudeE6() / 1e6;
			gps.setLat(lat);
			gps.setLon(lon);

			// 写入到缓存
			try {
				SysApp.instance.saveLastGps(gps, "last");
			} catch (Throwable e) {
				e.printStackTrace();
			}

			mapView.onPause();

		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// mapView.onResume pairs with mapView.onPause in onPause; views are then rebound and the
		// vehicle info reloaded each time the tab returns.
		if (mapView != null)
			mapView.onResume();

		bindViews();
		Log.e("privilin", "tabpositionview  loadVehicleInfo onResume ");
		loadVehicleInfo(false);

		super.onResume();
	}

	final void openCityList() {
		// Opens the city list for a result with request code 111.
		Intent intent = new Intent();
		intent.setClass(SysApp.instance, CityList.class);
		startActivityForResult(intent, 111);
	}

	@Override
	public void onClick(View view) {
		// Every click is reported to the event trace first, then dispatched by view id.
		NBSEventTrace.onClickEvent(view);

		switch (view.getId()) {

		case R.id.title_back_butn:
			openCityList();
			break;
		case R.id.main_map_view:
			openMobileMap(false);
			break;
		case R.id.search_cancel:
			// Cancel clears the text, hides the suggestion list and removes the POI overlay; the
			// map is not refreshed here.
			if (!TextUtils.isEmpty(searchEdit.getText())) {
				searchEdit.setText("");
			}
			if (suggestionList.getVisibility() == View.VISIBLE) {
				suggestionList.setVisibility(View.GONE);
			}

			if (poiOverlay != null) {
				if (mapView.getOverlays().contains(poiOverlay)) {
					mapView.getOverlays().remove(poiOverlay);
				}
			}
			break;

		case R.id.locate_butn:
			Log.e("privilin", "tabpositionview  loadVehicleInfo locate_butn ");
			// Locate turns following back on before reloading, so refreshMapCenter animates to the
			// car again.
			setFollowVehicle(true);
			loadVehicleInfo(false);
			break;

		case R.id.history_butn:
			showHistoryDialog();
			break;
		case R.id.traffic_butn:
			if (mapView != null) {
				mapView.setTraffic(!mapView.isTraffic());
			}

			break;
		case R.id.his_butn:
			startActivity(new Intent(view.getContext(),
					CarUseInfoActivity.class));

			break;

		case R.id.road_state_butn:
			openMobileMap(true);

			break;
		case R.id.locate_btn:
			openMobileMap(false);
			break;
		case R.id.guide_btn:
			navigateToBaiduMap();
			break;
		}
	}

	public void initTimer() {
		// The dialog is created only once, while the picker is rebuilt on every call with the
		// shared calendar and listener.
		if (timerDialog == null) {
			timerDialog = new TimerDialog(hostActivity);
		}
		dateTimePicker = new DateTimePicker(hostActivity, timerListener,
				calendar);
		try {
			refreshIntervalDays = Integer.parseInt(getString(R.string.intervaleofday));
		} catch (Exception e) {
			e.printStackTrace();
			refreshIntervalDays = 3;
		}
	}

	public void showHistoryDialog() {
		// Sizes the dialog by orientation: a 1280×720 landscape screen gets 400×400, a 720×1280
		// portrait screen gets width 710 and height 400, and a 480×540 portrait screen (height
		// under 600) gets height 490 and width 470. Default times are filled only while null: with
		// the calendar at 14:37, start is the same day at 13:00 and end at 14:00.
		if (timerDialog == null) {
			timerDialog = new TimerDialog(hostActivity);
		}
		timerDialog.setTitle("请选择查询时间");
		int d_height = hostActivity.getWindowManager().getDefaultDisplay()
				.getHeight(); // 获取屏幕高
		int d_width = hostActivity.getWindowManager().getDefaultDisplay()
				.getWidth(); // 获取屏幕宽
		if (d_width > d_height) {// 横屏

			timerDialog.width = 400;
			timerDialog.height = 400;

		} else if (d_height >= 600) {// 竖屏超出600
			timerDialog.height = 400;
			timerDialog.width = d_width - 10;
		} else {// 处于竖屏，高度显示不了所有信息
			timerDialog.height = hostActivity.getWindowManager()
					.getDefaultDisplay().getHeight() - 50;
			timerDialog.width = d_width - 10;
		}

		timerDialog.setPositiveButton("查询",
				new DateRangeConfirmListener(this));

		timerDialog.setCancelListener(new DialogCloseClickListener(this));
		if (startTimeText == null) {
			startTimeText = (HOUR_FORMAT.format(new Date(calendar
					.getTimeInMillis() - (60 * 60 * 1000))))
					+ ":00";
		}

		timerDialog.setStartTime(startTimeText, new ShowDialogTrueClickListener(
				this));
		if (endTimeText == null) {
			endTimeText = HOUR_FORMAT.format(new Date(calendar
					.getTimeInMillis()))
					+ ":00";
		}
		timerDialog.setEndTime(endTimeText, new ShowDialogFalseClickListener(
				this));

		timerDialog.create().show();
	}

	public synchronized void searchNearby() {
		// The toast is always shown, but the search runs only when a suggestion has been selected,
		// within 10000 around the current map center rather than the car.
		ToastUtils.showLong(SysApp.instance, "周边搜索");
		if (selectedSuggestion != null) {
			poiSearch.poiSearchNearBy(selectedSuggestion.key,
					mapView.getMapCenter(), 10000);// 10公里范围内搜索
		}

	}

	public void navigateToBaiduMap() {
		// startActivity throws when nothing handles the parsed intent; the catch then tells an
		// installed-but-failing map app apart from a missing one, offering an install prompt in
		// the latter case.
		String inputUrl = "intent://map/direction#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
		try {
			Intent intent = Intent.parseUri(inputUrl, 0);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			if (isPackageInstalled("com.baidu.BaiduMap", SysApp.instance)) {
				ToastUtils.showShort(SysApp.instance, "调用导航功能失败");
			} else {
				// 未安装百度地图
				AlertDialog.Builder prompt = new AlertDialog.Builder(
						hostActivity);
				prompt.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
				prompt.setTitle("提示");
				prompt.setPositiveButton("确认",
						new NavigationAppClickListener(this));
				prompt.setNegativeButton("取消",
						new DialogCancelClickListener(this));
				prompt.create().show();
			}
		}
	}

	/**
	 * 判断某个应用程序是否安装
	 */
	private boolean isPackageInstalled(String packageName, Context context) {
		// Lists every installed package and checks the given name against their package names.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> installedPackages = pm.getInstalledPackages(0); // 获取所有已安装程序的包信息
		List<String> installedPackageNames = new ArrayList<String>();

		if (installedPackages != null) {
			for (int i = 0; i < installedPackages.size(); i++) {
				PackageInfo pInfo = installedPackages.get(i);
				installedPackageNames.add(pInfo.packageName) ;
			}
		}
		return installedPackageNames.contains(packageName);

	}

	/**
	 * 打开地图界面
	 * 
	 * @param isShowRoadState
	 *            是否显示路况
	 */
	private void openMobileMap(boolean isShowRoadState) {
		// The road-state variant passes "show" as the extra argument; the plain variant passes
		// null.
		if (isShowRoadState) {
			MobileMapActivity.launch(SysApp.instance, MainActivity.class.getName(),
					"show");
		} else {
			MobileMapActivity.launch(SysApp.instance, MainActivity.class.getName(),
					null);
		}
	}

	final void setFollowVehicle(boolean followVehicle) {
		this.followVehicle = followVehicle;
	}

	/* 搜索定位结果 */
	class MapSearchListener implements MKSearchListener {

		/**
		 * A failed or empty reverse geocode falls through to searchNearby, which may only show a
		 * toast. On success the popup switches to long-press mode, the address marker moves, the
		 * popup text and tag are set to the result, and the map centers on the point.
		 */
		@Override
		public void onGetAddrResult(MKAddrInfo addrInfo, int error) {

			if (addrInfo == null || addrInfo.geoPt == null || error != 0) {
				searchNearby();
				return;
			}

			if (popView == null) {
				return;
			}

			if (poiSearch == null) {
				poiSearch = new MKSearch();
				poiSearch.init(SysApp.instance.getMapManager(),
						new MapSearchListener());
			}

			popLongPressText.setVisibility(View.VISIBLE);
			popOverlayView.setVisibility(View.GONE);
			popView.invalidate();
			if (addrItem == null) {
				addrItem = new OverlayItem(addrInfo.geoPt, "长按位置", "");
				addrItem.setMarker(getResources().getDrawable(
						R.drawable.ico_addr_locate));
				addrOverlay.addItem(addrItem);
			} else {
				addrItem.setGeoPoint(addrInfo.geoPt);
				try {
					addrOverlay.removeItem(addrItem);
				} catch (Exception e) {
					;
				}
				addrOverlay.addItem(addrItem);

			}

			Log.i("privilin", "长按地址转换返回");

			String addressText = "未知地名";
			// The guard above already required error 0 and a non-null addrInfo, so only a null
			// strAddr leads to the fallback text.
			if (error == 0 && addrInfo != null && addrInfo.strAddr != null) {
				addressText = addrInfo.strAddr;
			}
			Log.i("privilin", "长按地址转换结果：" + addressText);

			popLongPressText.setText(addressText);
			popView.setTag(addrInfo);

			popView.invalidate();
			Bitmap[] b = { captureViewBitmap(popView) };
			popupOverlay.showPopup(b, addrInfo.geoPt,
					AppUtils.dipToPx(SysApp.instance, 33.0F));
			mapView.getController().animateTo(addrInfo.geoPt);
			mapController.setCenter(addrInfo.geoPt);
			mapView.refresh();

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
		public void onGetPoiResult(MKPoiResult poiResult, int type, int error) {
			setProgressVisible(false);
			if (error != 0 || poiResult == null) {
				Toast.makeText(SysApp.instance, "抱歉，未找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}

			if (poiResult.getCurrentNumPois() > 0) {
				// 将poi结果显示到地图上
				if (!mapView.getOverlays().contains(poiOverlay)) {

					if (getActivity() == null) {
						LogUtil.logError("getActivity() == null，onGetPoiResult将poi结果显示到地图上未执行");
						return;
					}
					// The overlay needs an activity, so it is created lazily and skipped if the
					// fragment is detached.
					if (poiOverlay == null) {
						poiOverlay = new PoiResultOverlay(getActivity(),
								mapView);
					}

					mapView.getOverlays().add(poiOverlay);
				}
				poiOverlay.setData(poiResult.getAllPoi());

				mapView.refresh();
				// 移动到第一个有坐标的poi
				for (MKPoiInfo info : poiResult.getAllPoi()) {

					if (info.pt != null) {
						mapView.getController().animateTo(info.pt);

						break;
					}
				}
			} else if (poiResult.getCityListNum() > 0) {
				// 提示找到结果的城市列表
				String strInfo = "在";
				for (int i = 0; i < poiResult.getCityListNum(); i++) {
					strInfo += poiResult.getCityListInfo(i).city;
					strInfo += ",";
				}
				strInfo += "找到结果";
				Toast.makeText(SysApp.instance, strInfo, Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type,
										int error) {
		}

		@Override
		public void onGetSuggestionResult(
				MKSuggestionResult mKSuggestionResult, int type) {
			setProgressVisible(false);
			if (mKSuggestionResult == null
					|| mKSuggestionResult.getSuggestionNum() < 1) {
				return;
			}
			suggestionList.setVisibility(View.VISIBLE);
			lastSuggestionResult = mKSuggestionResult;
			ArrayList<MKSuggestionInfo> sugstions = mKSuggestionResult
					.getAllSuggestions();
			String[] sugValues = new String[sugstions.size()];
			for (int index = 0; index < sugstions.size(); index++) {
				System.out.println(sugstions.get(index).key + ";"
						+ sugstions.get(index).district + ";"
						+ sugstions.get(index).city);
				sugValues[index] = SuggestionFormatter
						.formatSuggestion(sugstions.get(index));
			}

			suggestionAdapter = new ArrayAdapter<String>(SysApp.instance,
					android.R.layout.simple_dropdown_item_1line, sugValues);

			suggestionList.setAdapter(suggestionAdapter);
			suggestionAdapter.notifyDataSetChanged();
			suggestionList.setVisibility(View.VISIBLE);

		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult mKTransitRouteResult,
											int error) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
		}

	}

	/**
	 * Shows POI search results; a tap shows the POI name in the long-press popup layout, stores
	 * the POI as the popup tag and shows the popup at the POI point.
	 */
	class PoiResultOverlay extends PoiOverlay {

		public PoiResultOverlay(Activity activity, MapView mapView) {
			super(activity, mapView);

		}

		@Override
		protected boolean onTap(int index) {
			popLongPressText.setVisibility(View.VISIBLE);
			popOverlayView.setVisibility(View.GONE);
			popView.invalidate();
			final MKPoiInfo poi = getPoi(index);
			String addressText = "";
			Log.i("privilin", "点击poi点");
			addressText = poi.name;

			Log.i("privilin", "长按地址转换返回");

			// A POI with no name shows the fallback text.
			if (addressText == null) {
				addressText = "未知地名";
			}
			popLongPressText.setText(addressText);
			popView.setTag(poi);

			popView.invalidate();
			Bitmap[] b = { captureViewBitmap(popView) };
			popupOverlay.showPopup(b, poi.pt,
					AppUtils.dipToPx(SysApp.instance, 33.0F));
			return true;
		}

	}

	/**
	 * Writes one reverse-geocode result into the TextView it was built with. Only onGetAddrResult
	 * does anything; the error code is ignored, and a null result or empty address gives the
	 * fallback text.
	 */
	private class AddressTextListener implements MKSearchListener {

		private TextView textView = null;

		public AddressTextListener(TextView addressView) {
			textView = addressView;
		}

		@Override
		public void onGetAddrResult(MKAddrInfo mkAddrInfo, int error) {
			if (mkAddrInfo != null && !TextUtils.isEmpty(mkAddrInfo.strAddr)) {
				textView.setText(mkAddrInfo.strAddr);
			} else {
				textView.setText("未知地名");
			}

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
	 * Receives the vehicle-address lookups started by showVehiclePopup.
	 */
	class AddrSearchListener implements MKSearchListener {

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
			MKDrivingRouteResult routeResult = new MKDrivingRouteResult();
		}

		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int error) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
		}

		/**
		 * Does nothing until the popup views exist. On success it sets the address line and
		 * records the result's city in currentCity; on failure the fallback text is used. It then
		 * re-renders the popup and shows it at the result's point only when addrInfo is non-null,
		 * which also undoes the hidePop in refreshMapCenter.
		 */
		@Override
		public void onGetAddrResult(MKAddrInfo addrInfo, int error) {
			Log.i("privilin", "地址转换返回");
			if (popAddrText != null) {
				String addressText = "未知地名";

				if (error == 0 && addrInfo != null && addrInfo.strAddr != null) {
					addressText = addrInfo.strAddr;

					String cityText = addrInfo.addressComponents.city;
					if (cityText != null) {
						currentCity = cityText;
					}

				}
				Log.i("privilin", "地址转换结果：" + addressText);
				popAddrText.setText(addressText);

				popView.invalidate();
				popAddrText.invalidate();

				Bitmap[] b = { captureViewBitmap(popView) };
				if (addrInfo != null) {
					popupOverlay.showPopup(b, addrInfo.geoPt,
							AppUtils.dipToPx(SysApp.instance, 33.0F));
				}
			}
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int error) {
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int error) {
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type,
										int error) {
		}

	}

	/**
	 * kind is fixed at construction and picks the tap behavior: 0 is the car marker, 1 the address
	 * marker.
	 */
	public class VehicleOverlay extends ItemizedOverlay {
		private int kindCar = 0;
		private int kindAddr = 1;
		private int kind;

		public VehicleOverlay(Drawable drawable, MapView mapView, int kind) {
			super(drawable, mapView);
			this.kind = kind;
		}

		/**
		 * Clears the popup tag, then shows the vehicle popup for the car marker or repeats the
		 * reverse geocode for the address marker; returning true consumes the tap.
		 */
		@Override
		public boolean onTap(int index) {
			if (popView != null) {
				popView.setTag(null);
			}
			if (this.kind == kindCar) {
				OverlayItem item = getItem(index);
				showVehiclePopup(item);// 点击汽车
			} else if (this.kind == kindAddr) {
				GeoPoint geoPoint = getItem(index).getPoint();
				moveToPoint(geoPoint);// 点击定位
			}

			return true;
		}

		/**
		 * A tap elsewhere on the map hides the popup and returns false, so the event is not
		 * consumed.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (popupOverlay != null) {
				popupOverlay.hidePop();
			}
			return false;
		}

	}

	/**
	 * Each broadcast reloads the vehicle info with fromParent false; exceptions are caught and
	 * logged inside onReceive.
	 */
	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean isHome = false;
			try {
				loadVehicleInfo(isHome);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Copies the city between the two AppState fields. Here AppState.selectedCity wins, while
	 * onCreateView prefers AppState.currentCity. With neither set, the title is left unchanged.
	 */
	private class LocateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (AppState.selectedCity != null
					|| AppState.currentCity != null) {
				if (AppState.selectedCity == null) {
					AppState.selectedCity = AppState.currentCity;
				} else {
					AppState.currentCity = AppState.selectedCity;
				}
				titleBackButton.setText(AppState.selectedCity);
				// Weather is refreshed after the two city fields are synced, so getCityCode looks
				// up the same city that the title shows.
				refreshWeather();
			}
		}

	}

}
