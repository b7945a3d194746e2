/*
 * Shows the selected vehicle's trip records in a pull-to-refresh list backed by
 * AppState.travelInfoList. Queries go out through WebSokectService as history requests for the
 * vehicle's call letter. The list updates when a broadcast reaches RefreshReceiver, which rebuilds
 * the adapter from AppState.travelInfoList, hides every loading indicator and closes the date
 * filter. Pull-to-refresh repeats the query from startCalendar to endCalendar, load-more asks the
 * service for the next page, and the filter button opens a calendar popup whose listeners receive
 * this activity.
 */
package com.privilin.client.activity.subActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.callback.SettingWriter;
import com.privilin.client.view.CalendarView;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.view.adapter.XListView;
import com.privilin.client.view.travel.TravelInfoAdapter;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用车信息页面
 * 
 */
public class CarUseInfoActivity extends BaseActivity implements
		OnClickListener, SettingWriter, XListView.XListViewListener {

	public ExecutorService executor = Executors.newFixedThreadPool(1);
	/**
	 * Built with this activity; its message handling lives in CarUseInfoHandler.
	 */
	public Handler handler = new CarUseInfoHandler(this);

	/** 用车信息列表 */
	private XListView listView;

	/**
	 * Recreated on every filter-button tap; refreshList dismisses it if it is still showing.
	 */
	PopupWindow filterPopup;

	/** 用车信息列表适配器 */
	TravelInfoAdapter adapter;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so broadcasts stop reaching a finished
	 * screen.
	 */
	private RefreshReceiver refreshReceiver;

	/** 查询起始日期 */
	Calendar startCalendar;
	/** 查询结束日期 */
	Calendar endCalendar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_user_info_list_layout);

		refreshReceiver = new RefreshReceiver();
		WebSokectService.registerDataReceiver(refreshReceiver, this);

		findViewById(R.id.title_back_butn).setOnClickListener(this);
		((TextView) findViewById(R.id.title_center_tv)).setText("用车信息");
		findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);

		initFilterButton();

		listView = (XListView) findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		// The adapter starts over whatever AppState.travelInfoList already holds, so earlier
		// records stay visible until the first reply.
		adapter = new TravelInfoAdapter(this, AppState.travelInfoList);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		startCalendar = Calendar.getInstance();
		// Calendar months count from zero, so month argument 1 is February; the time of day stays
		// as returned by getInstance.
		startCalendar.set(2000, 1, 1);
		// today
		Date date = new Date();
		endCalendar = Calendar.getInstance();
		// endCalendar is fixed at creation, and onRefresh reuses it as the upper bound.
		endCalendar.setTime(date);
		showProgress(true);
		// The first query spans from startCalendar up to this moment.
		queryRecords(startCalendar.getTimeInMillis(), date.getTime());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	/**
	 * 查询行程记录
	 * 
	 */
	private void queryRecords(long startTime, long endTime) {
		WebSokectService service = WebSokectService.getInstance();
		String callLetter = null;
		try {
			// A missing selected vehicle throws here and is only printed, leaving callLetter null,
			// so the empty check below stops the query.
			callLetter = AppState.getSelectedVehicle().getCallLetter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(callLetter)) {
			ToastUtils.showShort(CarUseInfoActivity.this, "未获取到车辆信息，查询失败");
			hideLoading();
			return;
		}
		// When the service is not running, it is started and the vehicle is registered through
		// sendAddMonitor before the history request.
		if (service == null) {
			WebSokectService.start(this.getApplicationContext());
			service = WebSokectService.getInstance();
			try {
				service.sendAddMonitor(callLetter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Nothing is returned here; the list refreshes when RefreshReceiver gets a broadcast.
		service.requestHistory(callLetter, startTime, endTime, false,
				2005);
	}

	private void initFilterButton() {
		Button filterBtn = (Button) findViewById(R.id.title_right_butn);
		filterBtn.setVisibility(View.VISIBLE);
		filterBtn.setOnClickListener(this);
		filterBtn.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.list_filter_ico), null, null, null);
		filterBtn.setPadding(3, 3, 3, 3);
		filterBtn.setText("筛选");
	}

	public void showProgress(boolean visible) {
		findViewById(R.id.title_progress_bar).setVisibility(
				visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onRefresh() {
		showProgress(true);
		// Old rows are cleared before the new query, so stale records are not shown while waiting.
		adapter.clear();
		queryRecords(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
	}

	/** 按所选日期重新查询 */
	void loadData() {
		onRefresh();
	}

	/**
	 * Package-private hook that only toggles the title progress bar.
	 */
	void setLoading(boolean loading) {
		showProgress(loading);
	}

	@Override
	public void onLoadMore() {
		this.findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
		reloadRecords();
	}
	
	protected void hideLoading() {
		// Stops every loading indicator this screen uses: the dialogs, the title progress bar, and
		// both the XListView header and footer animations.
		LoadingDialogs.dismissAll();
		try{
		findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
		}catch (Exception e){
			e.printStackTrace();
		}
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime("刚刚");
		}
	}
	
	public void reloadRecords() {
		String callLetter = null;
		try {
			callLetter = AppState.getSelectedVehicle().getCallLetter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
		if (TextUtils.isEmpty(callLetter)) {
			ToastUtils.showShort(CarUseInfoActivity.this, "未获取到车辆信息，查询失败");
			hideLoading();
			return;
		}
		// Asks the service for the page after the last one returned; exceptions from the lookup or
		// the request are printed and not rethrown.
		WebSokectService.getInstance().requestHistoryNextPage(callLetter,
				2005);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.title_back_butn:
			finish();
			break;
		case R.id.title_right_butn:
			final View popupView = LayoutInflater.from(this).inflate(
					R.layout.calendar_view_layout, null);
			final View mainView = this.findViewById(R.id.mainView);
			// The popup spans the full width and mainView's height and takes focus; the empty
			// ColorDrawable background lets a touch outside dismiss it.
			filterPopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
					mainView.getHeight(), true);

			filterPopup.setBackgroundDrawable(new ColorDrawable());
			CalendarView calendarView = (CalendarView) popupView
					.findViewById(R.id.calendar);
			View preBtn = popupView.findViewById(R.id.calendarLeft);
			TextView dateText = (TextView) popupView
					.findViewById(R.id.calendarCenter);
			View nextBtn = popupView.findViewById(R.id.calendarRight);
			dateText.setText(calendarView.getYearAndmonth());

			preBtn.setOnClickListener(new CarUseInfoDateClickListener(this,
					dateText, calendarView));
			nextBtn.setOnClickListener(new DateTextClickListener(this,
					dateText, calendarView));
			calendarView.setOnItemClickListener(new DateRangeListener(this));

			int[] location = new int[2];
			mainView.getLocationInWindow(location);
			// Placed at mainView's window y, so it overlays mainView exactly; for example, a
			// mainView starting 120 px down is covered from 120 px.
			filterPopup.showAtLocation(mainView, Gravity.TOP, 0,
					location[1]);
			break;
		default:
			break;
		}
	}

	/**
	 * SettingWriter callbacks are unused on this screen and return 0.
	 */
	@Override
	public int storeInt(String url, Object obj, boolean fromserver) {
		return 0;
	}

	@Override
	public int storeLong(String url, Object obj, boolean fromserver) {
		return 0;
	}

	@Override
	public int storeFloat(String url, Object obj, boolean fromserver) {
		return 0;
	}

	@Override
	public int storeDouble(String url, Object obj, boolean fromserver) {
		return 0;
	}

	@Override
	public int storeString(String url, Object obj, boolean fromserver) {
		return 0;
	}

	@Override
	public int storeBoolean(String url, Object obj, boolean fromserver) {
		return 0;
	}

	@Override
	public int storeObject(String url, Object obj, boolean fromserver) {
		return 0;
	}

	private class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
				// Every broadcast is treated as fresh data.
				refreshList(true);
		}
	}

	/**
	 * 刷新页面,根据数据增加改变
	 * 
	 * @param flag
	 *            true:加载新记录;false:加载更多
	 */
	private void refreshList(boolean flag) {
		if (listView != null) {
			// flag true gives setPullLoadEnable(false), and false would enable load-more;
			// RefreshReceiver passes only true.
			listView.setPullLoadEnable(!flag);
			hideLoading();
			TextView hintTxt = (TextView) this.findViewById(R.id.hint_txt);
			View hintContent = this.findViewById(R.id.hint_content);

			// A new adapter is built over AppState.travelInfoList on each call, replacing the one
			// that onRefresh cleared.
			adapter = new TravelInfoAdapter(this, AppState.travelInfoList);
			listView.setAdapter(adapter);

			// With zero rows, the hint area shows a no-data message instead of the list.
			if (adapter.getCount() > 0) {
				hintContent.setVisibility(View.GONE);
			} else {
				hintContent.setVisibility(View.VISIBLE);
				hintTxt.setText("没有获取到行程数据!");
			}
			if (filterPopup != null && filterPopup.isShowing()) {
				filterPopup.dismiss();
			}
		}
	}
}
