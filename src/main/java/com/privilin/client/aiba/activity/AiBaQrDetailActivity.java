/*
 * Shows one order, passed in the "order" intent extra, as a detail card. The card holds an order
 * number, dealer details, a QR code with rounded corners built from that number, the straight-line
 * distance to the dealer and a map. onCreate closes the screen when the extra is missing.
 * Otherwise it inflates the layout, looks up the views, hands the saved state to the MapView,
 * binds the order and then configures the map, and later lifecycle callbacks are forwarded to the
 * MapView. The map's location layer uses this activity as its LocationSource, so the "my location"
 * dot sits on the dealer's coordinates rather than on a device fix.
 */
package com.privilin.client.aiba.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.QrCodeUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 订单二维码详情页面
 *
 */
public class AiBaQrDetailActivity extends BaseActivity implements LocationSource {
	private TextView orderIdView;
	private TextView dealerNameView;
	private TextView waiterView;
	private TextView orderTimeView;
	private TextView orderCreateTimeView;
	private TextView addressView;
	private TextView telephoneView;
	private TextView distanceView;
	private ImageView qrCodeView;
	private MapView mapView;

	/**
	 * Order read from the intent; activate also reads it once initMap has registered this activity
	 * as the location source.
	 */
	private Order order;
	private AMap aMap;
	private UiSettings uiSettings;
	/**
	 * Callback handed over by the map in activate and released in deactivate.
	 */
	private OnLocationChangedListener locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must stay before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		if (intent != null) {
			order = (Order) intent.getSerializableExtra("order");
		}
		if (order == null) {
			finish();
		} else {
			setContentView(R.layout.aiba_qr_detail_layout);
			initViews();
			findViewById(R.id.qr_layout).setOnClickListener(new QrDetailCloseListener(this));
			// The MapView needs onCreate with the saved state before initMap calls getMap on it.
			mapView.onCreate(savedInstanceState);
			bindOrder(order, this);
			initMap();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	private void initViews() {
		orderIdView = (TextView) findViewById(R.id.order_id);
		dealerNameView = (TextView) findViewById(R.id.dealer_name);
		waiterView = (TextView) findViewById(R.id.waiter);
		orderTimeView = (TextView) findViewById(R.id.order_time);
		orderCreateTimeView = (TextView) findViewById(R.id.order_create_time);
		addressView = (TextView) findViewById(R.id.address);
		telephoneView = (TextView) findViewById(R.id.telephone);
		distanceView = (TextView) findViewById(R.id.distance);
		qrCodeView = (ImageView) findViewById(R.id.aiba_qr_code);
		mapView = (MapView) findViewById(R.id.map);
	}

	/**
	 * The displayed order number is check_no when that is non-empty. Otherwise it is dealer code,
	 * then the create date as eight digits yyyyMMdd, then order id, then "A" for pick_type "1" or
	 * "B" for "2" (nothing for other types). The same string is encoded in the QR code, while the
	 * content description uses the raw order_id.
	 */
	private void bindOrder(Order order, Context context) {
		if (order != null) {
			String orderId = "";
			if (!TextUtils.isEmpty(order.check_no)) {
				orderIdView.setText(order.check_no);
				orderId = order.check_no;
			} else {
				StringBuilder stringBuilder = new StringBuilder();
				try {
					// 经销商编码
					stringBuilder.append(order.dealer_info.dealer_code);
					// 时间
					SimpleDateFormat formatToInt = new SimpleDateFormat("yyyyMMdd");
					SimpleDateFormat formatToDate = new SimpleDateFormat("yyyy-MM-dd");
					// Only the text before the first space of create_time is parsed as yyyy-MM-dd,
					// so a value with a time part yields just its date.
					stringBuilder.append(formatToInt.format(formatToDate.parse(order.create_time.split(" ")[0])).toString());
					// 订单id
					stringBuilder.append(order.order_id);
					// 接送类型
					if (order.pick_type.equals("1")) {
						stringBuilder.append("A");
					} else if (order.pick_type.equals("2")) {
						stringBuilder.append("B");
					}
				} catch (ParseException e) {
					e.printStackTrace();
					// 日期解析失败时编号为空
					stringBuilder.setLength(0);
				}
				orderId = stringBuilder.toString();
				orderIdView.setText(orderId);
			}
			dealerNameView.setText(order.dealer_info.name);
			waiterView.setText("未指定");
			orderTimeView.setText(order.order_time);
			orderCreateTimeView.setText(order.create_time);
			addressView.setText(order.dealer_info.address);
			// A ten-digit number is split 3-3-4, e.g. "0123456789" shows as "012-345-6789"; null
			// or any other length is shown unchanged.
			if (order.dealer_info.telephone != null && order.dealer_info.telephone.length() == 10) {
				telephoneView.setText(order.dealer_info.telephone.substring(0, 3) + "-"
						+ order.dealer_info.telephone.substring(3, 6) + "-"
						+ order.dealer_info.telephone.substring(6));
			} else {
				telephoneView.setText(order.dealer_info.telephone);
			}
			int bmpWidth = AppUtils.dpToPx(120f, context);
			int bmpHeight = AppUtils.dpToPx(120f, context);
			Bitmap codeBitmap = QrCodeUtil.createQrCode(orderId, bmpWidth, bmpHeight);
			qrCodeView.setImageBitmap(toRoundCornerBitmap(codeBitmap, true, true, true, true));
			qrCodeView.setContentDescription(order.order_id);
			// A latitude of exactly 0 is taken to mean no position is cached yet, so the last
			// saved location is restored before measuring.
			if (AppState.lastLatitude == 0) {
				AppUtils.restoreLocation(this);
			}
			// Straight-line distance in metres between the dealer and the last known position; the
			// dealer coordinates are strings and must parse as doubles.
			double distance = AMapUtils.calculateLineDistance(new LatLng(Double
					.parseDouble(order.dealer_info.latitude), Double
					.parseDouble(order.dealer_info.longitude)), new LatLng(
					AppState.lastLatitude, AppState.lastLongitude));
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			// Metres become kilometres with two decimals, e.g. 1234.5 m shows as "距离1.23km".
			distanceView.setText("距离" + decimalFormat.format(distance / 1000) + "km");
		}
	}

	/** The bitmap with the chosen corners rounded (top-left, top-right, bottom-left, bottom-right). */
	private Bitmap toRoundCornerBitmap(Bitmap bitmap, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float radius = AppUtils.dpToPx(8f, this);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The rounded rectangle, plus a filled square quarter for each corner whose flag is false,
		// forms an opaque mask over the whole bitmap except the rounded corners.
		canvas.drawRoundRect(rect, radius, radius, paint);
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		if (!topLeft) canvas.drawRect(0, 0, w / 2, h / 2, paint);
		if (!topRight) canvas.drawRect(w / 2, 0, w, h / 2, paint);
		if (!bottomLeft) canvas.drawRect(0, h / 2, w / 2, h, paint);
		if (!bottomRight) canvas.drawRect(w / 2, h / 2, w, h, paint);
		// SRC_IN keeps the source pixels only where the mask was drawn, so the rounded corners
		// come out transparent in the ARGB_8888 output.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * 显示地图
	 */
	private void initMap() {
		// 设置地图数据下载目录
		MapsInitializer.sdcardDir = AppUtils.getOfflineMapPath(this);
		// The map and its UiSettings are fetched only on the first call and then reused.
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
		}
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		// 设置定位点的展现样式
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// The anchor (0.5, 1.0) puts the bottom centre of the store icon on the reported point.
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.aiba_location_store)).anchor(0.5f, 1.0f);
		aMap.setMyLocationStyle(myLocationStyle);
		// Registering this activity makes the map call activate, which reports the dealer position
		// as the current location.
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);
		uiSettings.setZoomControlsEnabled(false);
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		// 设置缩放级别
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		this.locationListener = listener;
		Location location = new Location("network");
		double latitudes = Double.parseDouble(order.dealer_info.latitude);
		double longitudes = Double.parseDouble(order.dealer_info.longitude);
		location.setLatitude(latitudes);
		location.setLongitude(longitudes);
		locationListener.onLocationChanged(location);
	}

	@Override
	public void deactivate() {
		locationListener = null;
	}
}
