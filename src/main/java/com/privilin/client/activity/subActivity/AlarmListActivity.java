/*
 * Shows one day's alarms for the selected vehicle as an expandable list: each group is an
 * AlarmInfoBean whose name and item count form the header, and whose getArr strings are the child
 * rows. onCreate either reuses the list cached in AppState or calls loadAlarms. loadAlarms sends a
 * day-long query through ServiceApi.queryAlarm with request code -118 and this activity as the
 * CarStore callback. The reply comes back through putInt, which parses it, caches it with its day
 * and refills the same alarms list the adapter holds. The previous and next buttons move calendar
 * by one day and query again.
 */
package com.privilin.client.activity.subActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.AlarmInfoBean;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.datepicker.DatePickerDialog2;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 列出当日的警情
 * 
 */
public class AlarmListActivity extends BaseActivity implements OnClickListener,
		CarStore {

	/**
	 * Hidden by updateListVisibility when alarms is empty, so the no-data hint takes its place.
	 */
	ExpandableListView alarmList;

	TextView dateText;

	/**
	 * The day being shown; prev/next and loadAlarms read and change it, and putInt records it as
	 * the cached list's day.
	 */
	Calendar calendar;

	/**
	 * Created lazily by showDatePicker and kept for reuse.
	 */
	DatePickerDialog2 datePicker;

	private View nextButton;

	private View prevButton;

	private View noDataView;

	private AlarmAdapter adapter;
	/**
	 * The one list object the adapter reads; putInt clears and refills it in place rather than
	 * replacing it.
	 */
	private ArrayList<AlarmInfoBean> alarms;

	/** Day ("yyyy-MM-dd") of the list this screen last stored in AppState.alarmList. */
	private static String alarmListDate;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_list_layout);

		findViewById(R.id.title_back_butn).setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.curr_date_tv);
		dateText.setOnClickListener(new AlarmListClickListener(this));
		prevButton = findViewById(R.id.cost_prevoius_butn);
		prevButton.setOnClickListener(this);
		nextButton = findViewById(R.id.cost_next_butn);
		nextButton.setOnClickListener(this);
		calendar = Calendar.getInstance();

		// When AppState.alarmList is set and was not stored for another day, that same list object
		// is reused and no query runs.
		// putInt later clears it before replacing AppState.alarmList.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(calendar
				.getTime());
		// When alarmListDate is null, meaning this class has stored no list since it was loaded,
		// an existing AppState.alarmList is accepted whatever day it belongs to.
		if (AppState.alarmList != null
				&& (alarmListDate == null || alarmListDate.equals(today))) {
			alarms = AppState.alarmList;
		} else {
			alarms = new ArrayList<AlarmInfoBean>();
			// 取当前时间的警情情况
			loadAlarms();
		}
		noDataView = findViewById(R.id.alarm_no_data_hint);
		alarmList = (ExpandableListView) findViewById(R.id.alarm_explist);
		// The adapter holds the same list reference, so in-place changes to alarms show up after
		// notifyDataSetChanged.
		adapter = new AlarmAdapter(alarms);
		alarmList.setAdapter(adapter);

		updateDateText();
		updateListVisibility();
	}

	private void updateDateText() {
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		dateText.setText(formater.format(calendar.getTime()));
	}

	/**
	 * Must run after any change to alarms; an empty parse result, for example, shows the no-data
	 * hint and hides the list.
	 */
	public void updateListVisibility() {
		if (alarms.isEmpty()) {
			noDataView.setVisibility(View.VISIBLE);
			alarmList.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.GONE);
			alarmList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The dialog is built once with its pick listener; later calls reuse it and skip showing when
	 * it is already on screen.
	 */
	final void showDatePicker() {
		if (datePicker == null) {
			datePicker = new DatePickerDialog2(this, false, true);
			datePicker.setShowDay(true);
			datePicker.setPickListener(new AlarmDateSelectedListener(this));
		}
		if (!datePicker.isShowing()) {
			datePicker.showPicker();
		}
	}

	class AlarmAdapter extends BaseExpandableListAdapter {

		ArrayList<AlarmInfoBean> alarms;

		public AlarmAdapter(ArrayList<AlarmInfoBean> alarms) {
			super();
			this.alarms = alarms;
		}

		public Object getGroup(int groupPosition) {
			return getAlarm(groupPosition);
		}

		public Object getChild(int groupPosition, int childPosition) {
			// Child rows are the strings in the group's getArr list; a group with an empty list
			// shows a header with count 0 and no children.
			return alarms.get(groupPosition).getArr().get(childPosition);
		}

		/**
		 * Ids are plain positions, consistent with hasStableIds returning false.
		 */
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public int getChildrenCount(int groupPosition) {
			return alarms.get(groupPosition).getArr().size();
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Rows are inflated only when the list offers no recycled view; a reused view just
			// gets its text replaced.
			if (convertView == null) {
				convertView = LayoutInflater.from(AlarmListActivity.this)
						.inflate(R.layout.alarm_list_child_item_layout, null);
			}
			AlarmInfoBean group = getAlarm(groupPosition);
			ArrayList<String> arr = group.getArr();
			TextView time = (TextView) convertView
					.findViewById(R.id.alarm_time);
			time.setText(arr.get(childPosition));
			return convertView;
		}

		public AlarmInfoBean getAlarm(int groupPosition) {
			return alarms.get(groupPosition);
		}

		public int getGroupCount() {
			return alarms.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(AlarmListActivity.this)
						.inflate(R.layout.alarm_list_group_item_layout, null);
			}
			TextView type = (TextView) convertView
					.findViewById(R.id.alarm_type);
			TextView count = (TextView) convertView
					.findViewById(R.id.alarm_count);
			// The type label's left drawable is the expand/collapse indicator and is set on every
			// bind, because a recycled view still carries the previous group's indicator.
			if (isExpanded) {
				type.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.indicator_open), null, null,
						null);
			} else {
				type.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.indicator_close), null, null,
						null);
			}
			AlarmInfoBean group = alarms.get(groupPosition);
			type.setText(group.getName());
			// The count is converted to text by concatenation, since setText with a bare int would
			// be read as a resource id.
			count.setText(group.getArr().size() + "");

			return convertView;

		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * 查询起始和结束日期为当日0:00到第二天0:00:00
	 */
	final void loadAlarms() {
		// Formatting to yyyy-MM-dd and parsing back drops the time of day: a calendar at 15:42
		// yields a start of 00:00:00 that day, and adding one day gives an end of 00:00:00 the
		// next day.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = formater.format(calendar.getTime());
		try {
			Date startDate = formater.parse(dateStr);
			Calendar endDateCal = Calendar.getInstance();
			endDateCal.setTime(startDate);
			endDateCal.add(Calendar.DAY_OF_MONTH, 1);
			// The query takes full timestamps, so both bounds are reformatted with hours, minutes
			// and seconds.
			formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 调取接口查询警情
			ServiceApi.queryAlarm(AppState.getSelectedVehicle().getVehicleId(),
					formater.format(startDate), formater.format(endDateCal
							.getTime()), -118, this, this, true);
			// The progress bar is shown only after the query call returns without throwing; putInt
			// hides it again.
			this.showProgress(true);
		} catch (Exception e) {
			// A parse failure or an exception while reading the selected vehicle lands here; no
			// request is sent and the list stays as it was.
			e.printStackTrace();
		}
	}

	public void showProgress(boolean visible) {
		findViewById(R.id.title_progress_bar).setVisibility(
				visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The other CarStore callbacks do nothing here; only putInt carries results for this screen.
	 */
	@Override
	public int putCar(String accountId, Car car) {
		return 0;
	}

	@Override
	public int putObject(String accountId, Object object) {
		return 0;
	}

	@Override
	public int getValue(String url) {
		return 0;
	}

	@Override
	public void putInt(String url, int value) {
		// Only replies tagged with the -118 code that loadAlarms sends are handled; any other
		// value is ignored.
		switch (value) {
		case -118:
			showProgress(false);
			alarms.clear();
			// The date label changes only here, when a reply arrives, so during a query it still
			// shows the previous day.
			updateDateText();
			System.out.println("警情信息:" + url);
			// The url argument carries the reply text that parseAlarmInfo turns into groups; a
			// null result leaves alarms empty and the no-data hint visible.
			ArrayList<AlarmInfoBean> alarmList = ServiceApi
					.parseAlarmInfo(url);
			AppState.alarmList = alarmList;
			// The stored day is read from calendar when the reply arrives, not when the request
			// was made.
			alarmListDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar
					.getTime());
			if (alarmList != null) {
				alarms.addAll(alarmList);
			} else {
				com.flurry.android.a_2.a("警情查询结果为空");
				Log.e("privilin", "警情查询结果为空");
			}
			adapter.notifyDataSetChanged();
			updateListVisibility();
			break;
		default:
			break;
		}
	}

	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.title_back_butn:
			this.finish();
			break;
		case R.id.cost_prevoius_butn:
			// Each tap shifts the day by one and starts a new query; the date label follows once
			// putInt runs.
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			loadAlarms();
			break;
		case R.id.cost_next_butn:
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			loadAlarms();
			break;
		default:
			break;
		}
	}

}
