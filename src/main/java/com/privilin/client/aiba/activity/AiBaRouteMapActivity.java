/*
 * Draws a driving route between a car location and a store, titled as a pick-up or return route by
 * the "isTakeCar" extra. The route normally arrives as a parcelable DriveRouteResult. onCreate
 * then sets up the MapView, and initMap draws the route's markers and polyline and centres the
 * camera at a zoom chosen from the straight-line distance between start and target. When
 * routeResult is still null at initMap, an asynchronous drive search starts instead, and
 * onDriveRouteSearched draws the result the same way once it succeeds. Lifecycle callbacks are
 * forwarded to the MapView.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 取车/还车路线地图Activity
 *
 */
public class AiBaRouteMapActivity extends BaseActivity implements View.OnClickListener,
		RouteSearch.OnRouteSearchListener {
	private MapView mapView;
	private AMap aMap;
	private RouteSearch routeSearch;
	private LatLonPoint startPoint;
	private LatLonPoint targetPoint;

	private DriveRouteResult routeResult;
	/**
	 * Picks the title and decides which end of the route gets the store icon and which the car
	 * icon.
	 */
	private boolean isTakeCar; // 是否是取车路线

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_activity_route_map);
		Intent intent = getIntent();
		if (intent != null) {
			isTakeCar = intent.getBooleanExtra("isTakeCar", false);
			if (isTakeCar) {
				setTitleText("取车路线");
			} else {
				setTitleText("还车路线");
			}
			// A passed-in route is drawn directly. Without one the screen closes; a route search is
			// made only when no intent was given.
			routeResult = (DriveRouteResult) intent.getParcelableExtra("driverouteresult");
			if (routeResult == null) {
				ToastUtil.showShortToast("没有路径信息");
				finish();
				// After finish() inside onCreate the activity goes straight to onDestroy with
				// mapView still null, which is why onDestroy checks it.
				return;
			}
		}
		initTitleBar();
		mapView = (MapView) findViewById(R.id.map);
		// The saved state must reach the MapView before getMap is called on the next line.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		initMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mapView.onResume (),
		// 实现地图生命周期管理
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mapView.onDestroy()，
		// 实现地图生命周期管理
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mapView.onPause ()，
		// 实现地图生命周期管理
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState
		// (outState)，实现地图生命周期管理
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 初始化地图设置
	 */
	private void initMap() {
		// 设置地图数据下载目录
		MapsInitializer.sdcardDir = AppUtils.getOfflineMapPath(this);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		aMap.getUiSettings().setRotateGesturesEnabled(true);
		aMap.getUiSettings().setCompassEnabled(true);
		// The search object and its listener are set up before the branch below, so searchRoute
		// always has a listener for its result.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		if (routeResult != null) {
			drawRoute(routeResult);
			moveCameraToRoute(routeResult);
		} else {
			searchRoute();
		}
	}

	/**
	 * Centres the camera on the plain average of the start and target coordinates. Zoom comes from
	 * their great-circle distance: over 20 km gives 10, over 10 km gives 11, over 5 km gives 12,
	 * otherwise 13; e.g. 12,000 m gives zoom 11.
	 */
	private void moveCameraToRoute(DriveRouteResult result) {
		double distance = calculateDistance(result.getStartPos().getLongitude(),
				result.getStartPos().getLatitude(), 
				result.getTargetPos().getLongitude(),
				result.getTargetPos().getLatitude());
		float zoom;
		if (distance > 20000) {
			zoom = 10f;
		} else if (distance > 10000) {
			zoom = 11f;
		} else if (distance > 5000) {
			zoom = 12f;
		} else {
			zoom = 13f;
		}
		LogUtil.logWarning("distance:" + distance + ",zoom:" + zoom);
		// The Location only holds the midpoint before it is turned into a LatLng.
		Location location = new Location("network");
		location.setLatitude((result.getStartPos().getLatitude() + result.getTargetPos().getLatitude()) / 2);
		location.setLongitude((result.getStartPos().getLongitude() + result.getTargetPos().getLongitude()) / 2);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
	}

	/**
	 * 画线方法
	 * 
	 * @param result
	 */
	private void drawRoute(DriveRouteResult result) {
		LatLonPoint ss = result.getStartPos();
		LatLng startLatLng = new LatLng(ss.getLatitude(), ss.getLongitude());
		LatLonPoint es = result.getTargetPos();
		LatLng endLatLng = new LatLng(es.getLatitude(), es.getLongitude());
		if (isTakeCar) {// 取车时终点为门店
			addMarker(endLatLng, R.drawable.aiba_location_store, 0.5f, 1f);
			addMarker(startLatLng, R.drawable.aiba_location_car, 0.5f, 0.95f);
		} else { // 还车时起点为门店
			addMarker(startLatLng, R.drawable.aiba_location_store, 0.5f, 1f);
			addMarker(endLatLng, R.drawable.aiba_location_car, 0.5f, 0.95f);
		}
		// The key points of every step of every path are appended to one polyline in order, so
		// several paths are drawn as one continuous line.
		PolylineOptions polylineOptions = new PolylineOptions();
		for (int i = 0; i < result.getPaths().size(); i++) {
			// 多种可能解的具体路线
			for (int j = 0; j < ((DrivePath) result.getPaths().get(i)).getSteps().size(); j++) {
				// 每一段细分
				for (int k = 0; k < ((DriveStep) ((DrivePath) result.getPaths().get(i)).getSteps()
						.get(j)).getPolyline().size(); k++) {
					// 每一段细分线路上的关键点
					double latitude = ((LatLonPoint) ((DriveStep) ((DrivePath) result.getPaths()
							.get(i)).getSteps().get(j)).getPolyline().get(k)).getLatitude();
					double longitude = ((LatLonPoint) ((DriveStep) ((DrivePath) result.getPaths()
							.get(i)).getSteps().get(j)).getPolyline().get(k)).getLongitude();
					polylineOptions.add(new LatLng(latitude, longitude));
				}
			}
		}
		// The line is 20 px wide, solid, geodesic, and light blue at alpha 200 of 255.
		polylineOptions.width(20).setDottedLine(false).geodesic(true)
				.color(Color.argb(200, 28, 166, 249));
		aMap.addPolyline(polylineOptions);
	}

	/**
	 * @param point
	 *            Marker的位置
	 * @param resId
	 *            Marker图标的id
	 * @param anchorU
	 *            图片在x轴上的占位比例
	 * @param anchorV
	 *            图片在y轴上的占位比例
	 */
	private void addMarker(LatLng point, int resId, float anchorU, float anchorV) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(point);
		markerOptions.draggable(true);// 设置Marker可拖动
		markerOptions.anchor(anchorU, anchorV);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(resId));
		aMap.addMarker(markerOptions);
	}

	/**
	 * 开始搜索路径规划方案
	 */
	private void searchRoute() {
		// The loading dialog stays up until onDriveRouteSearched dismisses it.
		LoadingDialogs.showLoading(this, "计算路线中");
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(targetPoint, startPoint);
		RouteSearch.DriveRouteQuery driveRouteQuery =
				new RouteSearch.DriveRouteQuery(fromAndTo, 0,
						null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		// The result arrives asynchronously in onDriveRouteSearched.
		routeSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询
	}

	@Override
	public void onClick(View view) {
		// Clicks are passed to NBSEventTrace and otherwise ignored.
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// Dismissing first closes the dialog on every outcome, failures included.
		LoadingDialogs.dismissAll();
		// Only errorCode 0 counts as success; a null or empty path list is reported with the same
		// failure toast as an error code.
		if (errorCode == 0) { // 搜索成功
			if (result != null && result.getPaths() != null) { // 搜索到了路径
				if (result.getPaths().size() > 0) { // 路径有效
					drawRoute(result);
					moveCameraToRoute(result);
				} else { // 无效路径
					ToastUtil.showShortToast("路线计算失败");
				}
			} else { // 没有搜索到路径
				ToastUtil.showShortToast("路线计算失败");
			}
		} else { // 搜索失败
			ToastUtil.showShortToast("路线计算失败");
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

	}
	
	/*
     *计算两点之间的距离（单位：米）
     */
    private double calculateDistance(double lng1, double lat1, double lng2, double lat2){
        // Haversine formula: s is the central angle in radians between the two points, and it is
        // scaled to metres by the radius below.
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
        Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2), 2)));
        //地球半径6378137米
        double EARTH_RADIUS = 6378137;
        s *= EARTH_RADIUS;
        // 保留四位小数后取整
        s = Math.round(s * 10000) / 10000;
        return s;
    }
    
    /*
     * 将角度转化为弧度
     */
    private double toRadians(double degrees) {
       return degrees*Math.PI/180;
    }
}
