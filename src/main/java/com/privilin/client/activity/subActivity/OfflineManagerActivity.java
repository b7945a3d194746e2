/*
 * Manages offline map downloads through an MKOfflineMap instance, shown on a two-page ViewPager: a
 * city list (hot cities, then cities by province) and a download manager backed by the map's
 * update info. onCreate must create and init offlineMap before the two list setups, because both
 * query it. Progress callbacks arrive in onGetOfflineMapState, which refreshes the lists and
 * patches the visible download row in place. The shared state is downloadedCityNames, which marks
 * city rows as downloaded, and the mobileNetwork flag, which the network receiver keeps current
 * and which routes downloads through a data-cost confirmation dialog. Leaving the screen pauses
 * unfinished downloads.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Serves as the click listener for the title back button and as the offline map listener, since
 * offlineMap.init receives this activity.
 */
public class OfflineManagerActivity extends BaseActivity implements
		OnClickListener, MKOfflineMapListener {

	private MapView mapView = null;
	MKOfflineMap offlineMap = null;
	private MapController mapController = null;
	ViewPager viewPager;
	private ArrayList<View> pageViews;
	View cityView;
	private View downloadView;
	ArrayList<CityItem> cityItems;
	CityListAdapter cityAdapter;
	/**
	 * Filled from getAllUpdateInfo and handed to DownloadAdapter at setup. The adapter keeps its
	 * own reference, which changes only through setUpdateElements, so reassigning this field alone
	 * does not change what the list shows.
	 */
	private ArrayList<MKOLUpdateElement> updateElements = null;
	DownloadAdapter downloadAdapter = null;
	NetworkChangeReceiver networkReceiver;
	/**
	 * Set by updateNetworkState. When true, city download clicks open the confirmation dialog and
	 * each type 0 progress callback pauses running downloads.
	 */
	boolean mobileNetwork = false;
	ListView downloadListView;
	/**
	 * Names of every city in the offline map's update info. City rows are shown as already
	 * downloaded when their record name is in this set.
	 */
	HashSet<String> downloadedCityNames = new HashSet<String>();
	Handler handler = new OfflineMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The map manager is initialized before the MapView below is created, because the view is
		// built on top of it.
		SysApp app = (SysApp) getApplication();
		if (app.getMapManager() == null) {
			app.initBaiduMap();
		}
		setContentView(R.layout.offilne_map_manager_layout);
		mapView = new MapView(this);
		mapController = mapView.getController();

		// Passing this activity to init makes it the listener, so download progress comes back
		// through onGetOfflineMapState.
		if (offlineMap == null) {
			offlineMap = new MKOfflineMap();
			offlineMap.init(mapController, this);
		} else {
			ToastUtils.showLong(getApplicationContext(), "没有初始化地图");
		}
		// 返回
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		// 标题
		((TextView) findViewById(R.id.title_center_tv)).setText("离线地图");
		findViewById(R.id.title_progress_bar).setVisibility(View.GONE);

		findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);

		RadioGroup offlineTabs = (RadioGroup) findViewById(R.id.offline_select_radiogroup);
		viewPager = (ViewPager) findViewById(R.id.offline_viewpager);
		offlineTabs.setOnCheckedChangeListener(new OfflineTabCheckListener(
				this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this,
				offlineTabs));
		cityView = getInflater().inflate(R.layout.offilne_citylist_layout, null);
		downloadView = getInflater().inflate(R.layout.offilne_downloadmanager_layout,
				null);

		// Page order matters: index 0 is the city list and index 1 is the download manager, and
		// startDownload and refreshLists both test or select index 1.
		pageViews = new ArrayList<View>();
		pageViews.add(cityView);
		pageViews.add(downloadView);
		// Both setups read from offlineMap and from the inflated page views, so they must run
		// after those are created.
		initDownloadList();
		initCityList();
		MapPagerAdapter pagerAdapter = new MapPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		// The receiver is registered only in onStart, so the call below sets mobileNetwork once
		// for the first screen.
		networkReceiver = new NetworkChangeReceiver();
		updateNetworkState();
	}

	/**
	 * 检测网络是否连接及类型
	 */
	public void updateNetworkState() {

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
		// With no active network, every element with status 1 is paused and the download page is
		// refreshed without rebuilding the city list.
		if (activeNetworkInfo == null) {
			ToastUtils.showLong(this, "网络异常");
			// 暂停下载中的离线地图
			ArrayList<MKOLUpdateElement> all = offlineMap.getAllUpdateInfo();

			if (all != null) {
				for (MKOLUpdateElement e : all) {
					if (e.status == 1) {
						offlineMap.pause(e.cityID);
					}
				}
				refreshLists(false);
			}
			com.flurry.android.a_2.a("离线地图下载网络异常");
		} else {
			// Only TYPE_MOBILE sets the flag; wifi and any other connection type clear it.
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// 移动网络情况下再更新或者开始下载则提示流量费用
				mobileNetwork = true;
			} else {
				mobileNetwork = false;
			}
		}
	}

	/**
	 * 流量确认对话框
	 * 
	 * @param callback
	 */
	public void confirmMobileDownload(final ConfirmCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("使用当前网络下载可能产生较多的流量费用，建议连接wifi后下载离线地图，继续下载吗？");
		builder.setPositiveButton("是", new ConfirmDownloadListener(this, callback));
		builder.setNegativeButton("否", new CancelDownloadListener(this, callback));
		builder.create().show();
	}

	private void initDownloadList() {
		downloadListView = (ListView) downloadView
				.findViewById(R.id.download_list);
		// A null result is replaced by an empty list so the adapter's getCount never dereferences
		// null.
		updateElements = offlineMap.getAllUpdateInfo();
		if (updateElements == null) {
			updateElements = new ArrayList<MKOLUpdateElement>();
		}
		downloadAdapter = new DownloadAdapter(updateElements);
		downloadListView.setAdapter(downloadAdapter);
	}

	private void initCityList() {

		ListView cityList = (ListView) cityView.findViewById(R.id.city_list);
		EditText searchTxt = (EditText) cityView
				.findViewById(R.id.city_search_edt);
		searchTxt.clearFocus();
		searchTxt.addTextChangedListener(new SearchTextWatcher(this));

		loadCityItems();
		cityAdapter = new CityListAdapter(cityItems, this);
		cityList.setAdapter(cityAdapter);
	}

	/**
	 * The same cityItems list object is cleared and refilled rather than replaced, so an adapter
	 * already holding it sees the new rows. The rows form one flat list of a header (itemType 0)
	 * followed by its records (itemType 1). For example, 3 hot cities and 34 provinces give 1 + 3
	 * + 1 + 34 = 39 rows.
	 */
	private void loadCityItems() {
		if (cityItems == null) {
			cityItems = new ArrayList<CityItem>();
		} else {
			cityItems.clear();
		}
		ArrayList<CityItem> hotCities = new ArrayList<CityItem>();
		// 1。热门城市
		CityItem categoryItem = new CityItem();
		categoryItem.itemType = 0;
		categoryItem.title = "热门城市";
		hotCities.add(categoryItem);

		// Rebuilt here so that rows created from this list are marked against the current
		// downloads.
		refreshDownloadedNames();

		ArrayList<MKOLSearchRecord> records = offlineMap.getHotCityList();
		if (records != null) {
			for (MKOLSearchRecord r : records) {
				CityItem oItem = new CityItem();
				oItem.record = r;
				oItem.itemType = 1;
				hotCities.add(oItem);
			}
		}
		cityItems.addAll(hotCities);

		// 2.按省份下载
		CityItem provinceCategroy = new CityItem();
		provinceCategroy.itemType = 0;
		provinceCategroy.title = "按省份下载";
		ArrayList<CityItem> provinceCities = new ArrayList<CityItem>();
		provinceCities.add(provinceCategroy);

		records = offlineMap.getOfflineCityList();
		if (records != null) {
			for (MKOLSearchRecord r : records) {
				CityItem oItem = new CityItem();
				oItem.record = r;
				oItem.itemType = 1;
				provinceCities.add(oItem);
			}
		}
		cityItems.addAll(provinceCities);
	}

	public void refreshDownloadedNames() {
		// The set is cleared first, so cities removed from the update info stop showing as
		// downloaded. A null result leaves it empty, and duplicate names collapse into one entry.
		downloadedCityNames.clear();
		ArrayList<MKOLUpdateElement> dowloadedElements = offlineMap
				.getAllUpdateInfo();
		if (dowloadedElements != null) {
			for (MKOLUpdateElement e : dowloadedElements) {
				String cityName = e.cityName;
				if (!downloadedCityNames.contains(cityName)) {
					downloadedCityNames.add(cityName);
				}
			}
		}
	}

	/**
	 * Wraps search records as city rows only when the search returns exactly one record. A null,
	 * empty or multi-record result returns an empty list.
	 */
	public ArrayList<CityItem> searchCities(String searchKeywords) {
		ArrayList<CityItem> results = new ArrayList<CityItem>();
		ArrayList<MKOLSearchRecord> searchResults = offlineMap
				.searchCity(searchKeywords);
		if (searchResults != null && searchResults.size() == 1) {
			for (MKOLSearchRecord r : searchResults) {
				CityItem citem = new CityItem();
				citem.record = r;
				citem.itemType = 1;
				results.add(citem);
			}
		}
		return results;
	}

	/**
	 * 添加下载
	 * 
	 * @param view
	 */
	public boolean startDownload(CityItem item, View view) {
		// Header rows carry no record, so they are rejected before record is read.
		if (item.itemType == 0) {
			Log.e("privilin", "item is categroy");
			return false;
		}
		MKOLSearchRecord r = item.record;
		int cityId = r.cityID;

		// On success the button stays disabled, both lists are rebuilt and the pager moves to the
		// download page. On failure the button is re-enabled and false is returned.
		if (offlineMap.start(cityId)) {
			view.setEnabled(false);
			Toast.makeText(this, "开始下载离线地图: " + r.cityName, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this, "下载离线地图失败" + r.cityName, Toast.LENGTH_SHORT)
					.show();
			com.flurry.android.a_2.a("离线地图下载失败");
			view.setEnabled(true);
			return false;
		}
		refreshLists(true);
		viewPager.setCurrentItem(1);
		return true;
	}

	public void stop(View view) {
	}

	/**
	 * 更新列表数据
	 * 
	 * @param refreshCity
	 *            是否全部更新
	 */
	public void refreshLists(boolean refreshCity) {
		// 列表各项状态
		refreshDownloadedNames();
		// When true, the city rows are rebuilt and a new adapter is set, so download buttons
		// reflect the refreshed downloadedCityNames.
		if (refreshCity) {
			loadCityItems();
			ListView cityList = (ListView) cityView.findViewById(R.id.city_list);
			cityAdapter = new CityListAdapter(cityItems, this);
			cityList.setAdapter(cityAdapter);
		}
		// The download list is reloaded only while the download page is showing; otherwise only
		// the names set is updated.
		if (1 == viewPager.getCurrentItem()) {
			updateElements = offlineMap.getAllUpdateInfo();
			if (updateElements == null) {
				updateElements = new ArrayList<MKOLUpdateElement>();
			}
			downloadAdapter.setUpdateElements(updateElements);
		}
	}

	@Override
	protected void onStart() {
		// Registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, filter);
		super.onStart();
	}

	@Override
	protected void onPause() {
		Log.e("privilin", "onpause");
		// Each time the activity leaves the foreground, downloads that have not finished are
		// paused.
		pauseUnfinishedDownloads();
		mapView.onPause();
		super.onPause();
	}

	public void pauseUnfinishedDownloads() {
		updateElements = offlineMap.getAllUpdateInfo();
		downloadAdapter.notifyDataSetChanged();
		if (updateElements != null) {
			for (MKOLUpdateElement e : updateElements) {
				// An element is paused when its ratio is below 100 and its status is not 4. For
				// example, ratio 40 with status 1 is paused, while ratio 100 is skipped whatever
				// its status.
				if (e.ratio < 100) {
					if (e.status != 4) {
						offlineMap.pause(e.cityID);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	public String formatSize(int size) {
		// Integer division truncates: 524288 gives "512K", 1500 gives "1K", and anything under
		// 1024 gives "0K". From 1048576 up, one decimal place is used, so 3145728 gives "3.0M".
		if (size < 1024 * 1024) {
			return String.format("%dK", size / 1024);
		}
		return String.format("%.1fM", 1.0 * size / (1024 * 1024));
	}

	@Override
	protected void onDestroy() {
		// Each teardown step has its own try, so a failure in one does not skip the other or the
		// receiver unregistration.
		try {
			offlineMap.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mapView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		super.onDestroy();

	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		Log.e("privilin", "type, state" + type + ";" + state);
		// For type 0, state is passed to getUpdateInfo as a city id.
		switch (type) {

		case 0:

			MKOLUpdateElement elementa = offlineMap.getUpdateInfo(state);
			if (elementa != null) {
				// The lists are refreshed first. The visible row is then patched directly, so
				// progress shows without a full rebind.
				refreshLists(false);
				if (downloadAdapter != null) {
					int pos = downloadAdapter.findPositionByCityId(elementa.cityID);
					// A city not yet in the adapter's list cannot be patched, so the lists are
					// refreshed instead.
					if (pos == -1) {
						refreshLists(false);
					} else {
						try {
							// getChildAt counts only visible rows, so the position is offset by
							// the first visible one. If the row is scrolled off, view is null, and
							// the catch below falls back to a refresh.
							View view = downloadListView.getChildAt(pos
									- downloadListView.getFirstVisiblePosition());
							MKOLUpdateElement temp = (MKOLUpdateElement) downloadAdapter
									.getItem(pos);
							// Copying the new values into the adapter's element keeps later
							// getView calls consistent with this patch.
							temp.ratio = elementa.ratio;
							temp.status = elementa.status;
							temp.update = elementa.update;
							// Statuses 5 to 9 show the same error toast as the adapter's getView.
							if ((elementa.status == 7)
									|| (elementa.status == 5)
									|| (elementa.status == 9)
									|| (elementa.status == 6)
									|| (elementa.status == 8)) {
								ToastUtils.showShort(OfflineManagerActivity.this,
										"地图下载出错了");
							}

							DownloadHolder holderb;
							// Rows built by the adapter already carry a holder; one is built here
							// only for an untagged view.
							if (view.getTag() == null) {
								holderb = new DownloadHolder();
								holderb.removeButton = (Button) view
										.findViewById(R.id.remove);
								holderb.displayButton = (Button) view
										.findViewById(R.id.display);
								holderb.titleView = (TextView) view
										.findViewById(R.id.title);
								holderb.updateView = (TextView) view
										.findViewById(R.id.update);
								holderb.ratioView = (TextView) view
										.findViewById(R.id.ratio);
								holderb.progressBar = (ProgressBar) view
										.findViewById(R.id.download_progressbar);
								view.setTag(holderb);
							} else {
								holderb = (DownloadHolder) view.getTag();
							}
							holderb.ratioView.setText(elementa.ratio + "%");
							holderb.titleView.setText(elementa.cityName);
							holderb.displayButton.setVisibility(View.VISIBLE);
							holderb.progressBar.setProgress(elementa.ratio);
							holderb.progressBar.setVisibility(View.VISIBLE);
							// This state logic mirrors DownloadAdapter.getView, so changes to one
							// must be copied to the other.
							if (elementa.ratio != 100
									&& elementa.status != 4) {
								// 下载中或暂停
								if (elementa.status == 1) {
									// 下载中
									holderb.displayButton.setText("暂停");
									OnClickListener pauseListener = new PauseDownloadClickListener(
											this, elementa);
									holderb.displayButton.setOnClickListener(pauseListener);
								} else {
									holderb.displayButton.setText("继续");
									OnClickListener restartListener = new StartDownloadClickListener(
											this, elementa);
									holderb.displayButton.setOnClickListener(restartListener);
								}
							} else {
								holderb.progressBar.setVisibility(View.GONE);
								holderb.ratioView.setText("");
								holderb.displayButton.setOnClickListener(null);
								if (elementa.update) {
									holderb.updateView.setText("可更新");
									holderb.displayButton.setText("点击更新");
									OnClickListener restartListener = new RestartDownloadClickListener(
											this, elementa);
									holderb.displayButton.setOnClickListener(restartListener);
								} else {
									holderb.displayButton.setVisibility(View.GONE);
									holderb.displayButton.setOnClickListener(null);
									holderb.displayButton.setText("完成");
									holderb.updateView.setText("最新");
								}
							}
							// 删除按钮
							holderb.removeButton
									.setOnClickListener(new DeleteCityClickListener(
											this, elementa));
						} catch (Exception e) {
							e.printStackTrace();
							refreshLists(false);
						}
					}
				} else {
					refreshLists(false);
				}
			}
			// On a mobile network, each type 0 callback pauses every download with status 1. The
			// paused elements are collected for the callback, and the confirmation dialog is
			// shown.
			if (mobileNetwork) {
				// 移动网下载则停止所有下载任务
				ArrayList<MKOLUpdateElement> all = offlineMap.getAllUpdateInfo();
				ArrayList<MKOLUpdateElement> pauseitems = new ArrayList<MKOLUpdateElement>();
				for (MKOLUpdateElement e : all) {
					if (e.status == 1) {
						pauseitems.add(e);
						offlineMap.pause(e.cityID);
					}
				}
				// 流量确认提示
				ConfirmCallback callback = new BatchDownloadCallback(this, pauseitems);
				confirmMobileDownload(callback);
			}
			break;
		case 6:
			// 有新离线地图安装
			Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when an active download caused the exit dialog to appear;
		// otherwise default handling finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && handleActiveDownloadsOnExit()) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 退出提示，处理后台下载任务
	 * 
	 * @return
	 */
	private boolean handleActiveDownloadsOnExit() {
		// Returns true at the first element with ratio below 100 and status 1, after showing the
		// dialog once. A null or empty update list returns false, so the caller exits.
		ArrayList<MKOLUpdateElement> updates = offlineMap.getAllUpdateInfo();
		if (updates != null) {
			for (MKOLUpdateElement e : updates) {
				if (e.ratio < 100 && e.status == 1) {
					showExitDialog();
					return true;
				}
			}
		}
		return false;
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您当前有下载中的离线地图任务，退出后将暂停下载，是否继续退出？");
		builder.setPositiveButton("确定", new DismissListener(this));
		builder.setNegativeButton("取消", new ClearCacheClickListener(this));
		builder.create().show();
	}

	public class DownloadAdapter extends BaseAdapter {
		final OfflineManagerActivity activity = OfflineManagerActivity.this;
		private ArrayList<MKOLUpdateElement> updateElements;

		public DownloadAdapter(ArrayList<MKOLUpdateElement> elements) {
			this.updateElements = elements;
		}

		public void setUpdateElements(ArrayList<MKOLUpdateElement> updateElements) {
			this.updateElements = updateElements;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return updateElements.size();
		}

		@Override
		public Object getItem(int position) {
			return updateElements.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A linear scan that returns the first matching index, or -1 when the city is absent.
		 */
		public int findPositionByCityId(int cityId) {
			int retVal = -1;
			for (MKOLUpdateElement e : updateElements) {
				if (e.cityID == cityId) {
					retVal = updateElements.indexOf(e);
					break;
				}
			}
			return retVal;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MKOLUpdateElement element = (MKOLUpdateElement) getItem(position);
			// Runs on every bind, so scrolling an errored row back into view shows the toast
			// again.
			if ((element.status == 7)
					|| (element.status == 5)
					|| (element.status == 9)
					|| (element.status == 6)
					|| (element.status == 8)) {
				ToastUtils.showShort(OfflineManagerActivity.this, "地图下载出错了");
			}
			DownloadHolder holder;
			// Views are inflated only when none is recycled. A recycled view's holder is reused,
			// which assumes every row comes from this same layout.
			if (convertView == null) {
				convertView = getInflater().inflate(R.layout.offline_localmap_list,
						null);
				holder = new DownloadHolder();
				holder.removeButton = (Button) convertView
						.findViewById(R.id.remove);
				holder.displayButton = (Button) convertView
						.findViewById(R.id.display);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.updateView = (TextView) convertView.findViewById(R.id.update);
				holder.ratioView = (TextView) convertView.findViewById(R.id.ratio);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.download_progressbar);
				convertView.setTag(holder);
			} else {
				holder = (DownloadHolder) convertView.getTag();
			}
			holder.ratioView.setText(element.ratio + "%");
			holder.titleView.setText(element.cityName);
			holder.displayButton.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(element.ratio);
			holder.progressBar.setVisibility(View.VISIBLE);
			// A row below 100% whose status is not 4 shows progress, with a pause button for
			// status 1 or a continue button otherwise. Any other row hides the progress bar and
			// shows either an update button or a hidden button with the latest-version label.
			if (element.ratio != 100
					&& element.status != 4) {
				// 下载中或暂停
				if (element.status == 1) {
					// 下载中
					holder.displayButton.setText("暂停");
					OnClickListener pauseListener = new PauseItemClickListener(this,
							element);
					holder.displayButton.setOnClickListener(pauseListener);
				} else {
					holder.displayButton.setText("继续");
					OnClickListener restartListener = new StartItemClickListener(
							this, element);
					holder.displayButton.setOnClickListener(restartListener);
				}
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.ratioView.setText("");
				holder.displayButton.setOnClickListener(null);
				if (element.update) {
					holder.updateView.setText("可更新");
					holder.displayButton.setText("点击更新");
					OnClickListener restartListener = new RestartItemClickListener(
							this, element);
					holder.displayButton.setOnClickListener(restartListener);
				} else {
					holder.displayButton.setVisibility(View.GONE);
					holder.displayButton.setOnClickListener(null);
					holder.displayButton.setText("完成");
					holder.updateView.setText("最新");
				}
			}
			// 删除按钮
			holder.removeButton
					.setOnClickListener(new DeleteItemClickListener(this,
							element));
			return convertView;
		}
	}

	class DownloadHolder {
		Button removeButton;
		Button displayButton;
		TextView titleView;
		TextView updateView;
		TextView ratioView;
		ProgressBar progressBar;
	}

	class CityListAdapter extends BaseAdapter {
		private ArrayList<CityItem> cityItems;
		private Context context;

		public CityListAdapter(ArrayList<CityItem> cityItems, Context context) {
			this.cityItems = cityItems;
			this.context = context;
		}

		public void setCityItems(ArrayList<CityItem> cityItems) {
			this.cityItems = cityItems;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return cityItems.size();
		}

		@Override
		public Object getItem(int position) {
			return cityItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityItem item = cityItems.get(position);
			CityViewHolder holder = null;
			// A recycled view is reused only when its holder's viewType matches this row's
			// itemType. Header and city rows use different layouts, so a view of the other kind is
			// inflated anew.
			boolean needSetup = true;
			if (convertView != null) {
				holder = (CityViewHolder) convertView.getTag();
				needSetup = holder.viewType != item.itemType;
			}
			if (needSetup) {
				holder = new CityViewHolder();
				switch (item.itemType) {
				case 0:
					// 分类title
					convertView = getInflater().inflate(
							R.layout.offline_list_category_item, null);
					holder.viewType = 0;
					holder.categoryView = (TextView) convertView
							.findViewById(R.id.category_name);
					convertView.setTag(holder);
					break;
				default:
					convertView = getInflater().inflate(
							R.layout.offline_list_city_item, null);
					holder.viewType = 1;
					holder.cityNameView = (TextView) convertView
							.findViewById(R.id.city_name);
					holder.citySizeView = (TextView) convertView
							.findViewById(R.id.city_map_size_tv);
					holder.downloadButton = (Button) convertView
							.findViewById(R.id.download_butn);
					convertView.setTag(holder);
					break;
				}
			}

			switch (item.itemType) {
			case 0:
				holder.categoryView.setText(item.title);
				break;
			default:
				// Downloaded state is recomputed on each bind from downloadedCityNames, so
				// refreshing that set and rebinding is enough to update the buttons.
				if (downloadedCityNames.contains(item.record.cityName)) {
					item.downloaded = true;
				} else {
					item.downloaded = false;
				}
				try {
					holder.cityNameView.setText(item.record.cityName);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					holder.citySizeView.setText(formatSize(item.record.size));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Downloaded cities get a disabled button with no listener. Other cities get a
				// fresh listener tied to this button and item, because recycled buttons may hold
				// an old one.
				if (item.downloaded) {
					holder.downloadButton.setText("已下载");
					holder.downloadButton.setOnClickListener(null);
					holder.downloadButton.setEnabled(false);
				} else {
					holder.downloadButton.setEnabled(true);
					holder.downloadButton.setText("下载");
					OnClickListener listener = new CityDownloadClickListener(
							holder.downloadButton, item);
					holder.downloadButton.setOnClickListener(listener);
				}
				break;
			}
			return convertView;
		}
	}

	class CityViewHolder {
		TextView cityNameView;
		TextView citySizeView;
		Button downloadButton;
		TextView categoryView;
		/**
		 * 0 for a header layout and 1 for a city layout; getView compares it with the row's
		 * itemType.
		 */
		int viewType;
	}

	class MapPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the page view itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(pageViews.get(position));

			return pageViews.get(position);
		}
	}

	/**
	 * Rows with itemType 0 use only title, and rows with itemType 1 use record. The downloaded
	 * flag is overwritten on each bind.
	 */
	class CityItem {
		String title;
		MKOLSearchRecord record;
		int itemType;
		boolean downloaded;
	}

	class CityDownloadClickListener implements View.OnClickListener {
		final OfflineManagerActivity activity = OfflineManagerActivity.this;
		CityItem cityItem;
		View cityView;

		public CityDownloadClickListener(View v, CityItem item) {
			cityView = v;
			cityItem = item;
		}

		@Override
		public void onClick(View view) {
			NBSEventTrace.onClickEvent(view);
			// 是否wifi状态，如果不是则提示流量确认
			if (mobileNetwork) {
				ConfirmCallback callback = new EnableButtonCallback(this);
				confirmMobileDownload(callback);
			} else {
				startDownload(cityItem, cityView);
			}
		}
	}

	class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on every connectivity broadcast. It updates mobileNetwork and, when no network
			// is left, pauses active downloads.
			updateNetworkState();
		}
	}

	// 流量费用确认回调
	interface ConfirmCallback {
		void onResult(boolean confirmed);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The title back button finishes the activity only when no active download is found;
		// otherwise the exit dialog is left showing.
		switch (v.getId()) {
		case R.id.title_back_butn:
			if (!handleActiveDownloadsOnExit()) {
				finishActivity();
			}
			break;
		}
	}

	public void finishActivity() {
		finish();
	}
}
