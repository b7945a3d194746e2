/*
 * Lets the user pick a pickup or return address around a store passed in by the launching intent,
 * then checks the driving distance between that address and the store. An empty search box runs a
 * nearby search within 500 m over a fixed set of POI categories. Typed text runs a keyword search
 * in the city of the last location fix. Both kinds of search fill the shared poiItems list, which
 * PoiListAdapter shows in two list views. Tapping an item saves it and starts an asynchronous
 * drive route search; onDriveRouteSearched then either refuses a route over 30000 m or returns the
 * item and the route to the caller. Location fixes from AMapLocationClient feed the map's location
 * layer and the latitude, longitude and locationCity fields that later searches read.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.model.MyPoiItem;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.aiba.widget.RefreshLayout;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiBaLocationMapActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, AMapLocationListener, LocationSource,
        PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {
    /**
     * Page index sent with each POI query. The methods here that start a search reset it to 0.
     * onPoiSearched clears the list only when it is 0, so any later page is appended.
     */
    int pageNum = 0;

    private MapView mapView;//地图
    private AutoCompleteTextView destinationInput;
    ProgressBar progressBar, progressBar2;
    RefreshLayout refreshLayout;
    private View frameLayout;
    List<MyPoiItem> poiItems;
    PoiListAdapter adapter;
    AMap aMap;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private String locationCity;
    /**
     * Position of the last successful fix; searchPoi uses it as the centre of the 500 m nearby
     * bound.
     */
    double latitude, longitude;
    /**
     * Arguments of the most recent searchPoi call; onPoiSearched reads category to decide whether
     * to show the city hint.
     */
    String keyword, city, category;
    /**
     * Query of the latest search; onPoiSearched drops results that belong to any older query
     * object.
     */
    private PoiSearch.Query searchQuery;
    private RouteSearch routeSearch;
    private FourS store;
    private Marker storeMarker;
    Marker marker;
    /**
     * Comes from the isTakeCar extra and decides both the input hint and the route direction in
     * calculateRoute.
     */
    private boolean takeCar;
    private LatLonPoint selectedPoint;
    private MyPoiItem selectedItem;
    /**
     * Index of the last tapped item, used to clear its selected flag again when the route search
     * fails.
     */
    int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_location_map);
        // Reads the store (extra "item", kept only if it is a FourS) and the take-car flag.
        // setupMap and calculateRoute both parse the store's coordinates, so the launching intent
        // must carry it.
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("item");
            if (serializable instanceof FourS) {
                store = (FourS) serializable;
            }
            takeCar = intent.getBooleanExtra("isTakeCar", false);
        }
        initTitleBar();
        setTitleText("填写信息");
        ListView listView = (ListView) findViewById(R.id.list), listView2 = (ListView) findViewById(R.id.list2);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar2 = (ProgressBar) findViewById(R.id.progress_bar2);
        frameLayout = findViewById(R.id.frameLayout);
        destinationInput = (AutoCompleteTextView) findViewById(R.id.destination);
        destinationInput.addTextChangedListener(this);
        // Only the return mode replaces the hint that the layout provides.
        if (!takeCar) {
            destinationInput.setHint("输入还车地点");
        }
        this.findViewById(R.id.delete).setOnClickListener(this);
        poiItems = new ArrayList<MyPoiItem>();
        // Both lists share one adapter over poiItems, so they show the same items and selection
        // state; only the first list is bound to the refresh layout for load-more.
        adapter = new PoiListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView2.setAdapter(adapter);
        listView2.setOnItemClickListener(this);
        // Starts in the loading state; onPoiSearched switches loading off after each response.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnLoadListener(new LocationMapLoadMoreListener(this));
        refreshLayout.bindListView(listView, adapter);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs each lifecycle call forwarded to it (onCreate, onResume, onPause,
        // onDestroy, onSaveInstanceState), as the overrides below do.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        setupMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client while the screen is in the background; activate
        // builds a new one if it is called again.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Starts an asynchronous POI search for the current pageNum at 20 results per page, and the
     * result arrives in onPoiSearched. Building a new Query object on every call is what lets
     * onPoiSearched tell the latest search from stale ones.
     */
    void searchPoi(String keyword, String category, String city) {
        this.keyword = keyword;
        this.city = city;
        this.category = category;
        searchQuery = new PoiSearch.Query(keyword, category, city);
        searchQuery.setPageSize(20);
        searchQuery.setPageNum(pageNum);
        PoiSearch poiSearch = new PoiSearch(this, searchQuery);
        // With no keyword the search is limited to 500 m around the last fix, which turns the
        // category search into a nearby search.
        if (TextUtils.isEmpty(keyword)) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 500));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void setupMap() {
        // Points the map SDK at the offline map folder.
        MapsInitializer.sdcardDir = AppUtils.getOfflineMapPath(this);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setCompassEnabled(true);
        // Turning on the location layer makes the map call activate with its listener, and
        // activate starts the location client.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Makes the accuracy circle and its border fully transparent, so only the custom icon,
        // centred on the fix, is drawn.
        myLocationStyle.radiusFillColor(0x00000000);
        myLocationStyle.strokeColor(0x00000000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.aiba_notice_icon)).anchor(0.5f, 0.5f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));//地图缩放
        // Route results come back to onDriveRouteSearched through this listener.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        MarkerOptions markerOption = new MarkerOptions();
        // The store's coordinates are strings and are parsed here; a non-numeric value throws
        // NumberFormatException.
        LatLng latLng = new LatLng(Double.valueOf(store.latitude), Double.valueOf(store.longitude));
        markerOption.position(latLng);
        markerOption.draggable(true);
        // Anchors the marker at its bottom centre, so the tip of the pin sits on the store's
        // position.
        markerOption.anchor(0.5f, 1f);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.aiba_location_store));
        if (storeMarker != null) {
            storeMarker.remove();
        }
        storeMarker = aMap.addMarker(markerOption);
        // Draws a 30000 m circle around the store, the same distance that onDriveRouteSearched
        // checks against; an argb alpha of 77 out of 255 gives about 30% opacity.
        aMap.addCircle(new CircleOptions().center(latLng).radius(30000).strokeColor(Color.argb(77, 1, 163, 250)).fillColor(Color.argb(77, 1, 163, 250)).strokeWidth(0));
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Spinners and the load-more state are reset on every response, including failed and stale
        // ones.
        refreshLayout.setLoading(false);
        progressBar.setVisibility(View.GONE);
        progressBar2.setVisibility(View.GONE);
        // Only result code 0 updates the list; any other code leaves the list as it was.
        if (rCode == 0) {
            // Each text change starts a new query, so a slow answer to an earlier one is ignored
            // here instead of overwriting newer results.
            if (result.getQuery().equals(searchQuery)) {
                ArrayList<PoiItem> items = result.getPois();
                List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();
                if (pageNum == 0) {
                    poiItems.clear();
                }
                if (items != null && items.size() > 0) {
                    // Copies each PoiItem into a MyPoiItem, the type later returned to the caller
                    // under "poiitem".
                    for (PoiItem poiItem : items) {
                        MyPoiItem myPoiItem = new MyPoiItem();
                        myPoiItem.setAdName(poiItem.getAdName());
                        myPoiItem.setCityName(poiItem.getCityName());
                        myPoiItem.setLatitude(poiItem.getLatLonPoint().getLatitude());
                        myPoiItem.setLongitude(poiItem.getLatLonPoint().getLongitude());
                        myPoiItem.setTitle(poiItem.getTitle());
                        myPoiItem.setSnippet(poiItem.getSnippet());
                        poiItems.add(myPoiItem);
                    }
                } else if (TextUtils.isEmpty(category) && suggestionCities != null && suggestionCities.size() > 0) {
                    ToastUtil.showLongToast("请在搜索关键字前添加城市名\n例如\"" + suggestionCities.get(0).getCityName() + "\"");
                }
                adapter.notifyDataSetChanged();
                // A page shorter than the page size of 20 marks the end. For example, 20 items
                // keep load-more on, while 7 items or a null list turn it off.
                refreshLayout.setIsHasLoadedAll(items == null || items.size() < 20);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists handle a tap in the same way: they mark the item, remember it and its
        // coordinates, and start the route search.
        switch (parent.getId()) {
            case R.id.list: {
                selectedIndex = position;
                poiItems.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                selectedItem = poiItems.get(position);
                selectedPoint = new LatLonPoint(selectedItem.getLatitude(), selectedItem.getLongitude());
                calculateRoute();
                break;
            }
            case R.id.list2: {
                selectedIndex = position;
                poiItems.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                selectedItem = poiItems.get(position);
                selectedPoint = new LatLonPoint(selectedItem.getLatitude(), selectedItem.getLongitude());
                calculateRoute();
                break;
            }
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    private void calculateRoute() {
        // The loading dialog stays open until onDriveRouteSearched dismisses it.
        LoadingDialogs.showLoading(this, "计算路线中");
        LatLonPoint startLatLng = new LatLonPoint(Double.parseDouble(store.latitude), Double.parseDouble(store.longitude)), endLatLng;
        // In take-car mode, endLatLng takes the chosen point and selectedPoint is overwritten with
        // the store, so FromAndTo(endLatLng, selectedPoint) runs from the chosen point to the
        // store. Otherwise it runs from the store to the chosen point.
        if (takeCar) {// 上门取车
            endLatLng = selectedPoint;
            selectedPoint = startLatLng;
        } else {
            endLatLng = startLatLng;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(endLatLng, selectedPoint);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Switches to nearby mode. It hides the keyword result frame, clearing the list once when it
     * switches, then searches the listed categories around the last fix from page 0.
     */
    private void searchCategories() {
        if (frameLayout.getVisibility() != View.GONE) {
            poiItems.clear();
            adapter.notifyDataSetChanged();
            frameLayout.setVisibility(View.GONE);
        }
        pageNum = 0;
        progressBar.setVisibility(View.VISIBLE);
        // The categories are joined with '|' into a single query string.
        String category = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
        searchPoi("", category, "");
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A new camera listener is installed on every location callback.
        aMap.setOnCameraChangeListener(new LocationMapCameraListener(this));
        if (locationChangedListener != null && amapLocation != null) {
            // Only error code 0 counts as a fix; a failed fix leaves the map dot, the stored
            // position and the city unchanged.
            if (amapLocation.getErrorCode() == 0) {// 显示系统小蓝点
                Location location = new Location("network");
                location.setLatitude(amapLocation.getLatitude());
                location.setLongitude(amapLocation.getLongitude());
                locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                // locationCity sets the city for later keyword searches in onTextChanged.
                locationCity = amapLocation.getCity();
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The client is built once and reused while it exists; deactivate sets it to null, so the
        // next activate creates a fresh one.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // Requests a fix every 120000 ms, that is, every two minutes.
            locationOption.setInterval(1000 * 120);
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(this);
            locationClient.startLocation();   //主要使用方法
        }
    }

    @Override
    public void deactivate() {
        //销毁后台定位客户端。
        if (locationClient != null) {
            locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            locationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务
        }
        locationClient = null;
        // With the listener cleared, onLocationChanged ignores any fix that arrives afterwards.
        locationChangedListener = null;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.delete:
            case R.id.tv_tilte_bar_right: {
                // Clearing the text fires onTextChanged, which falls back to the nearby category
                // search.
                destinationInput.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or whitespace-only text selects nearby mode. Any other text starts a keyword
        // search in locationCity from page 0, shown in the frame made visible here; the list is
        // cleared once when the frame switches.
        if (TextUtils.isEmpty(s.toString().trim())) {
            searchCategories();
        } else {
            if (frameLayout.getVisibility() != View.VISIBLE) {
                poiItems.clear();
                adapter.notifyDataSetChanged();
                frameLayout.setVisibility(View.VISIBLE);
            }
            pageNum = 0;
            progressBar2.setVisibility(View.VISIBLE);
            searchPoi(s.toString().trim(), "", locationCity);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The dialog opened by calculateRoute is closed whatever the outcome.
        LoadingDialogs.dismissAll();
        if (errorCode == 0 && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            // Adds up the distances of all returned paths in metres and compares the total with
            // 30000. For example, a single path of 12500 m passes and the result is returned,
            // while one of 31000 m shows the dialog.
            float all = 0f;
            for (DrivePath drivePath : result.getPaths()) {
                all += drivePath.getDistance();
            }
            if (all > 30000) {
                new AlertDialogBuilder(this).create().setTitle("提示").setMessage("取车路线超过30公里，不支持上门取车")
                        .setNegativeButton("确定", new LocationMapClearSelectionListener(this)).show();
            } else {
                // Returns the chosen MyPoiItem under "poiitem" and the route under
                // "driverouteresult" with RESULT_OK, then closes the screen.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("poiitem", selectedItem);
                bundle.putParcelable("driverouteresult", result);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // On failure, the selected flag of the tapped item is cleared again.
            poiItems.get(selectedIndex).setSelected(false);
            adapter.notifyDataSetChanged();
            ToastUtil.showShortToast("路线计算失败");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
    }

    /**
     * Renders poiItems for both list views; each item's position doubles as its id.
     */
    class PoiListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return poiItems.size();
        }

        @Override
        public Object getItem(int position) {
            return poiItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused through the holder stored as the view tag, so findViewById
            // runs only when a row is first inflated.
            PoiViewHolder holder;
            if (convertView != null) {
                holder = (PoiViewHolder) convertView.getTag();
            } else {
                holder = new PoiViewHolder();
                convertView = View.inflate(AiBaLocationMapActivity.this, R.layout.aiba_item_address_list, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.addressView = (TextView) convertView.findViewById(R.id.address);
                holder.selectView = (ImageView) convertView.findViewById(R.id.select);
                holder.positionView = (ImageView) convertView.findViewById(R.id.position_png);
                convertView.setTag(holder);
            }
            holder.nameView.setText(poiItems.get(position).getTitle());
            // Joins the city name, AdName and snippet with no separator, so "A", "B" and "C"
            // become "ABC".
            holder.addressView.setText(String.format("%s%s%s", poiItems.get(position).getCityName(), poiItems.get(position).getAdName(), poiItems.get(position).getSnippet()));
            // Selected rows show the select icon and enable the position icon, and other rows hide
            // and disable them. Both branches are needed because recycled rows keep their old
            // state.
            if (poiItems.get(position).isSelected()) {
                holder.selectView.setVisibility(View.VISIBLE);
                holder.positionView.setEnabled(true);
            } else {
                holder.selectView.setVisibility(View.GONE);
                holder.positionView.setEnabled(false);
            }
            return convertView;
        }
        class PoiViewHolder {
            TextView nameView, addressView;
            ImageView selectView, positionView;
        }
    }
}
