/*
 * Shows a map centred on the vehicle, geocodes a typed destination into a marker, and starts
 * driving navigation to it through either the in-app navigation engine or the external AMap app.
 * The activity is its own location source: when the map activates it, the stored listener is given
 * the last known position, converted from GPS to map coordinates, and every broadcast from the
 * data receiver gives it again. The navigate button runs an asynchronous geocode whose callback
 * stores one end point in eList and mGlocation. Tapping the resulting marker then offers the two
 * navigation paths, both of which read that stored destination.
 */
package com.privilin.client.aiba.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.ChoiceDialog;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class NaviActivity extends BaseActivity implements TextWatcher,View.OnClickListener,AMap.OnMarkerClickListener,LocationSource,GeocodeSearch.OnGeocodeSearchListener{

	AutoCompleteTextView destinationInput;
	private MapView mapView;
	private AMap aMap;
	/**
	 * Set by activate and cleared by deactivate; locationMap only pushes positions while it is
	 * non-null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Set up once in initMap to accept GPS coordinates; each use sets a point with coord and reads
	 * the map-system result with convert.
	 */
	private CoordinateConverter converter;
	private UiSettings mAMapSettings;
	/**
	 * Destination from the last successful geocode; navigateWithAmap reads it, and it stays null
	 * until a search has succeeded.
	 */
	private Location mGlocation;//移动到目的地
	/**
	 * Marker for the current destination, replaced on each new geocode so at most one is on the
	 * map.
	 */
	private Marker mGmaker;
	private LocationReceiver mReceiver;
	/**
	 * Zoom bounds read once from the map in initMap and checked by the zoom buttons.
	 */
	private float maxZoom;
	private float minZoom;
	private AMapNavi mAMapNavi;
	private AMapNaviListener mAMapNaviListener;
	/**
	 * Start and end lists for calculateDriveRoute; each is cleared before its single point is
	 * added, so each holds at most one point.
	 */
	private List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
	/**
	 * Zoom the buttons step from; starts at 16 to match the zoom set in initMap, and only the two
	 * zoom buttons change it.
	 */
	private int zoomLevel = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_activity_navi);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate before initMap calls getMap; its onResume, onPause and
		// onDestroy are forwarded from the matching activity callbacks.
		mapView.onCreate(savedInstanceState);
		// initMap runs before initBroadCast because the receiver calls locationMap, which needs
		// the converter that initMap creates.
		initMap();
		initBroadCast();
		initView();
		mAMapNavi = AMapNavi.getInstance(this);
	}

	private void initView() {
		setTitleText("导航");
		initTitleBar();
		destinationInput = (AutoCompleteTextView) findViewById(R.id.destination);
		// Every keystroke requests input suggestions through onTextChanged.
		destinationInput.addTextChangedListener(this);
		findViewById(R.id.navition).setOnClickListener(this);
		findViewById(R.id.aiba_location).setOnClickListener(this);
		findViewById(R.id.zoom_add).setOnClickListener(this);
		findViewById(R.id.zoom_reduce).setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// The same cached listener object is added here and removed in onPause, so the removal
		// finds it.
		AMapNavi.getInstance(this).setAMapNaviListener(getAMapNaviListener()); 
		SpeechHost.getInstance(this).resume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		AMapNavi.getInstance(this).removeAMapNaviListener(getAMapNaviListener());
	}
	
	private void initMap() {
		// Points the map library's storage directory at the app's offline map path.
		MapsInitializer.sdcardDir= AppUtils.getOfflineMapPath(NaviActivity.this);
		converter = new CoordinateConverter(this);
		converter.from(CoordinateConverter.CoordType.GPS);
		// The map is fetched once, and the zoom bounds are read from that same map.
		if(aMap == null){
			aMap = mapView.getMap();
			mAMapSettings = aMap.getUiSettings();
			maxZoom = aMap.getMaxZoomLevel();
			minZoom = aMap.getMinZoomLevel();
		}
		/**********初始化Marker************/
		MarkerOptions mGoptions = new MarkerOptions();//创建一个marker
		//将gps坐标更新为高德坐标
		if (AppState.lastGpsInfo != null  && AppState.lastGpsInfo.getBaseInfo() != null){  
			try {
				// The stored latitude and longitude are divided by 1E06 to give degrees, e.g. a
				// stored 31230000 becomes 31.23, before conversion to map coordinates.
				DPoint sourceLatLng = new DPoint(AppState.lastGpsInfo.getBaseInfo().getLat()/ 1E06, AppState.lastGpsInfo.getBaseInfo().getLng() / 1E06);
				converter.coord(sourceLatLng);
				DPoint desLatLng = converter.convert();
				mGoptions.position(new LatLng(desLatLng.getLatitude(), desLatLng.getLongitude()));
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		mGoptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.aiba_location_car)).anchor(0.5f, 0.95f);

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.aiba_location_car)).anchor(0.5f, 0.95f);
		aMap.setMyLocationStyle(myLocationStyle);
		// Enabling the location layer on the next line makes the map call activate on this source.
		aMap.setLocationSource(this);// 设置定位监听

		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 选择正常模式
		mAMapSettings.setScaleControlsEnabled(true);
		mAMapSettings.setRotateGesturesEnabled(false);
		// Built-in zoom controls are hidden because the layout's zoom_add and zoom_reduce buttons
		// handle zooming.
		mAMapSettings.setZoomControlsEnabled(false);

		// 16 matches the starting value of zoomLevel.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
	}
	private void initBroadCast() {
		mReceiver = new LocationReceiver();
		// Each broadcast delivered to this receiver pushes the current position again through
		// locationMap; it is unregistered in onDestroy.
		WebSokectService.registerDataReceiver(mReceiver, this);
	}

	/**
	 * Pushes the best known position to the map's location listener. With a listener and GPS info,
	 * the GPS point is converted to map coordinates, and if conversion throws, nothing is pushed.
	 * Otherwise it falls back to AppState.lastLatitude and lastLongitude as stored, unconverted,
	 * and pushes only when a listener is set.
	 */
	private void locationMap() {
		Location glocation = new Location(LocationManager.NETWORK_PROVIDER);
		if (null!= mListener && AppState.lastGpsInfo != null  && AppState.lastGpsInfo.getBaseInfo() != null){  
			try {
				DPoint sourceLatLng = new DPoint(AppState.lastGpsInfo.getBaseInfo().getLat()/ 1E06, AppState.lastGpsInfo.getBaseInfo().getLng() / 1E06);
				converter.coord(sourceLatLng);
				DPoint desLatLng = converter.convert();
				glocation.setLatitude(desLatLng.getLatitude());
				glocation.setLongitude(desLatLng.getLongitude());
				mListener.onLocationChanged(glocation);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			glocation.setLatitude(AppState.lastLatitude);
			glocation.setLongitude(AppState.lastLongitude);
			if (null != mListener) {
				mListener.onLocationChanged(glocation);
			}
		}
	}

	// 搜索终点信息
	protected void doSearchQuery() {
		Log.e("onGeocodeSearched", "doSearchQuery");
		// A new search object is made for each query; the result arrives later in this activity's
		// onGeocodeSearched.
		GeocodeSearch mGeocodeSearch= new GeocodeSearch(this);
		mGeocodeSearch.setOnGeocodeSearchListener(this);
		// Searches the raw input text with an empty city argument.
		GeocodeQuery mGeocodeQuery = new GeocodeQuery(
				destinationInput.getText().toString(), "");
		mGeocodeSearch.getFromLocationNameAsyn(mGeocodeQuery);
	}

	//  目的地关键字发生变化
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each change sends a new suggestion request for the trimmed text, with results going to
		// NaviInputTipsListener; a request failure is only logged.
		String newText = s.toString().trim();
		Log.e("onGeocodeSearched", "onTextChanged" + s.toString().trim());
		Inputtips inputTips = new Inputtips(this,
				new NaviInputTipsListener(this));
		try {
			inputTips.requestInputtips(newText, "");
		} catch (AMapException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {}

	// 	地理编码查询的异步通知
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Only result code 0 with at least one address is handled. Any other result leaves the
		// previous destination, marker and eList unchanged.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				LogUtil.logTagged("onGeocodeSearched", ""+result.getGeocodeAddressList().size());
				// Only the first candidate is used; with three matches, the second and third are
				// ignored.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				Location location = new Location("network");
				double latitude = address.getLatLonPoint().getLatitude();
				double longitude = address.getLatLonPoint().getLongitude();
				location.setLatitude(address.getLatLonPoint().getLatitude());
				location.setLongitude(address.getLatLonPoint().getLongitude());
				NaviLatLng end = new NaviLatLng(latitude, longitude);
				// eList is reset to exactly this one end point, so a route always targets the
				// latest search.
				eList.clear();
				eList.add(end);
				mGlocation = location;
				LatLng pos = new LatLng(latitude, longitude);
				LogUtil.logWarning(latitude+"------"+ longitude);
				LogUtil.logWarning(address.getDistrict());
				if (mGmaker!=null) {
					mGmaker.remove();
				}
				mGmaker  = aMap.addMarker(new MarkerOptions().position(pos)
						.title(address.getFormatAddress())
						.snippet(address.getLatLonPoint()+"")
						.icon(BitmapDescriptorFactory
								.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
								.draggable(true));
				// The click listener is set once a destination marker exists, so marker taps open
				// the navigation choice from then on.
				aMap.setOnMarkerClickListener(this);
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
			}
		}	
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the map view and unregisters the data receiver set up in initBroadCast.
		mapView.onDestroy();
		if (null != mReceiver) {
			unregisterReceiver(mReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);

		switch (v.getId()) {
		case R.id.navition:{
			// The check uses the untrimmed text, so only an empty field is refused; whitespace
			// alone still goes on to the geocode.
			if (destinationInput.getText().toString().equals("")) {
				ToastUtil.showShortToast("请输入目的地");
				break;
			}
			// The keyboard is hidden before searching so it does not cover the map and the new
			// marker.
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus()
						.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			doSearchQuery();
			break;
		}
		case R.id.aiba_location:{
			// Uses the same conversion as locationMap; an exception anywhere in it, including
			// missing base info, is caught and the camera stays where it is. Without GPS info, the
			// stored last latitude and longitude are used unconverted.
			if (AppState.lastGpsInfo != null) {
				try {
					DPoint sourceLatLng = new DPoint(AppState.lastGpsInfo.getBaseInfo().getLat()/ 1E06, AppState.lastGpsInfo.getBaseInfo().getLng() / 1E06);
					converter.coord(sourceLatLng);
					DPoint desLatLng = converter.convert();
					LogUtil.logWarning("缩放比例-----------------"+aMap.getCameraPosition().zoom);
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(desLatLng.getLatitude(), desLatLng.getLongitude()),16));
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}else{
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppState.lastLatitude,AppState.lastLongitude), 16));
			}
			break;
		}
		case R.id.zoom_add:{
			// zoomLevel is an int compared to a float bound; with maxZoom 19, presses from 16 step
			// to 17, 18 and 19, and then only the toast shows.
			if (zoomLevel>=maxZoom) {
				ToastUtil.showShortToast("已到最大缩放级别");
				return;
			}
			zoomLevel++;
			aMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
			break;
		}
		case R.id.zoom_reduce:{
			// Mirrors the zoom-in case against minZoom; with minZoom 3, presses stop once
			// zoomLevel reaches 3.
			if (zoomLevel<=minZoom) {
				ToastUtil.showShortToast("已到最小缩放级别");
				return;
			}
			zoomLevel--;
			aMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The map calls activate when its location layer turns on; the listener is stored first so
		// locationMap can push a position at once.
		mListener = listener;
		locationMap();
	}

	@Override
	public void deactivate() {
		// With mListener null, later broadcasts still reach locationMap but push nothing.
		mListener = null;
	}

	/**
	 * Does not filter the intent: every broadcast it receives triggers locationMap.
	 */
	class LocationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			locationMap();
		}

	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Option one computes a route in the in-app engine, and option two hands off to the
		// external AMap app; each dismisses the dialog first.
		final ChoiceDialog mChoiceDialog = new ChoiceDialog(this);
		mChoiceDialog.setChoice1Text("使用软件自带导航", R.color.aiba_text_blue);
		mChoiceDialog.setChoice2Text("使用高德地图导航", R.color.aiba_text_blue);
		mChoiceDialog
		.setChoice1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mChoiceDialog.dismiss();
				startRouteCalculation();


			}
		});
		mChoiceDialog
		.setChoice2Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mChoiceDialog.dismiss();
				navigateWithAmap();

			}
		});
		mChoiceDialog.show();
		// Returning false leaves the map's own marker-click handling in place as well.
		return false;
	}

	//调用高德地图导航
	final void navigateWithAmap() {
		try {
			// Builds a navigation link to the stored destination, limited by setPackage to the
			// AMap app. If starting it throws, for instance because the app is not installed, the
			// store page for that package opens instead, and if that fails too, a toast reports
			// that no store was found.
			Intent intent = new Intent(
					"android.intent.action.VIEW",
					android.net.Uri
					.parse("androidamap://navi?sourceApplication=2131427484"
							+ "&lat="+ mGlocation.getLatitude() 
							+ "&lon="+ mGlocation.getLongitude() + "&dev=0"));
			intent.setPackage("com.autonavi.minimap");
			startActivity(intent);
		} catch (Exception e) {//没有安装导航软件时，跳转到应用市场
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.autonavi.minimap")));
			} catch (Exception e1) {
				e1.printStackTrace();
				ToastUtil.showShortToast("未检测到应用市场");
			}
		}
	}
	// 调用导航API
	final void startRouteCalculation() {
		// calculateDriveRoute returns 1 when the route request could not start and 2 when it did.
		// Only failure is handled here, with a toast and closing the loading dialog.
		int count = calculateDriveRoute();
		if (count==1) {
			ToastUtil.showShortToast("路线计算失败,检查参数情况");
			LoadingDialogs.dismissAll();
			return;
		}
	}

	private int calculateDriveRoute() {
		// The loading dialog opened here is closed by startRouteCalculation only on failure.
		LoadingDialogs.showLoading(this, "路线规划中");

		int strategy = AMapNavi.DrivingFastestTime;

		// The start point is AppState.lastLatitude and lastLongitude as stored, not the converted
		// GPS point used on the map; the end point is whatever the last geocode put in eList.
		NaviLatLng slatlng = new NaviLatLng(AppState.lastLatitude, AppState.lastLongitude);
		sList.clear();
		sList.add(slatlng);
		// The null argument means no waypoints between start and end.
		boolean result = mAMapNavi.calculateDriveRoute(sList, eList, null, strategy);
		/** 返回结果，若此处为true表示开始算路成功，否则失败 **/
		if(result){
			return 2;
		}else{
			return 1;
		}
	}
	
	private AMapNaviListener getAMapNaviListener() {
		// Created lazily and kept, so onResume and onPause pass the same instance.
		if (mAMapNaviListener == null) {
			mAMapNaviListener = new FourSMapNaviListener(this);
		}
		return mAMapNaviListener;
	}
}
