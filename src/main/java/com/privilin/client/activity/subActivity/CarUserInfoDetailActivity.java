/*
 * Shows one vehicle's driving statistics as a twelve-row list of labels and values. onCreate fills
 * titles with the row order and values with blank placeholders, and binds InfoAdapter to that same
 * values map. reload then reads the vehicle id from the launching intent and starts a
 * mileage-detail request, showing the title progress bar. storeInt parses the reply, hides the
 * bar, and either fills values through showDetail or resets them to blanks; both paths call
 * notifyDataSetChanged, so the list redraws from the shared map. onNewIntent swaps in the new
 * intent and reloads, so a reused instance shows the newly requested vehicle.
 */
package com.privilin.client.activity.subActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.bean.CarMilegeDetailBean;
import com.privilin.client.bean.CarMilegeDetailResponse;
import com.privilin.client.callback.SettingWriter;
import com.privilin.client.util.ResponseParser;
import com.privilin.client.util.ServiceApi;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarUserInfoDetailActivity extends BaseActivity implements SettingWriter{

	static String TAG="MainActivity";
	
	ListView listView;
	InfoAdapter adapter;
	LinearLayout headLayout;
	/** CarInfoLayoutListener gives resizedView the width of referenceView. */
	View referenceView, resizedView;
	/**
	 * Maps each label to its display string. After resetValues or showDetail it holds the same
	 * twelve keys as titles, and InfoAdapter.getCount relies on that for its row count.
	 */
	private HashMap<String, String> values=new HashMap<String, String>();
	/**
	 * Fixes the row order: row n shows titles.get(n) and looks up its value in values by that
	 * label.
	 */
	ArrayList<String> titles=new ArrayList<String>();
	/**
	 * Maps the decimal strings "0" to "11" to the same labels, in the same order as titles.
	 */
	private HashMap<String ,String> indexNames=new HashMap<String, String>();
	
	@Override
	protected void onNewIntent(Intent intent) {
		 super.onNewIntent(intent);
		 // setIntent must come before reload, because reload reads the id from getIntent();
		 // without it the previous vehicle would be requested again.
		 setIntent(intent);
		 reload();
	}
	
	private void reload(){
		// A missing "id" extra yields 0, and 0 is still sent as the vehicle id.
		long vehicleID=getIntent().getLongExtra("id", 0);
		requestDetail(vehicleID);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carinfo_detail_layout);
		initTitleBar();
		initIndexNames();
		fillTitles();
		// The blank values let the list show all twelve labels with empty values until the reply
		// arrives.
		resetValues();
		headLayout=(LinearLayout) findViewById(R.id.head);
		headLayout.setBackgroundResource(R.color.intervalColor2);
		headLayout.setOnTouchListener(new TouchTraceListener());
		listView=(ListView) findViewById(R.id.listView1);
		adapter= new InfoAdapter(this, R.layout.carinfo_item_layout, values);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new TouchLogListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		referenceView = headLayout;
		resizedView = listView;
		headLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CarInfoLayoutListener(this));
		// reload runs last, after the adapter is attached, because storeInt and showDetail both
		// call adapter.notifyDataSetChanged.
		reload();
	}
	
	private void requestDetail(long vehicleID){
		findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
		// The activity is passed in as the SettingWriter whose storeInt hides the progress bar
		// shown above.
		ServiceApi.queryMileageDetail(this, this, true, vehicleID);
	}
	private void resetValues(){
		values.clear();
		values.put("急刹车次数", "");
		values.put("紧急刹车次数", "");
		values.put("急加速次数", "");
		values.put("紧急加速次数", "");
		values.put("平均速度(KM/H)", "");
		values.put("发动机最高温度(℃)", "");
		values.put("发动机最高转速(转/分)", "");
		values.put("电压值(0.1V)", "");
		values.put("平均油耗", "");
		values.put("疲劳驾驶时长", "");
		values.put("最大速度(KM/H)", "");
		values.put("超速时长(s)", "");
	}
	
	private void fillTitles(){
		titles.clear();
		titles.add("急刹车次数");
		titles.add("紧急刹车次数");
		titles.add("急加速次数");
		titles.add("紧急加速次数");
		titles.add("平均速度(KM/H)");
		titles.add("发动机最高温度(℃)");
		titles.add("发动机最高转速(转/分)");
		titles.add("电压值(0.1V)");
		titles.add("平均油耗");
		titles.add("疲劳驾驶时长");
		titles.add("最大速度(KM/H)");
		titles.add("超速时长(s)");
	}
	
	public void initTitleBar(){
		findViewById(R.id.title_back_butn).setOnClickListener(new CarInfoCloseListener(this));
		((TextView)findViewById(R.id.title_center_tv)).setText("用车信息详情");
	}
	
	public void showDetail(CarMilegeDetailBean detail){
		// Clearing and then re-putting the same twelve keys keeps values aligned with titles; each
		// value becomes a string by concatenation with an empty string.
		values.clear();
		values.put("急刹车次数", ""+detail.getBrakeTime());
		values.put("紧急刹车次数", ""+detail.getEmergencyBreakTime());
		values.put("急加速次数", ""+detail.getAccelerateTime());
		values.put("紧急加速次数", ""+detail.getEmergencyAccelerateTime());
		values.put("平均速度(KM/H)", ""+detail.getAverageSpeed());
		values.put("发动机最高温度(℃)", ""+detail.getEngineMaxTemperatrue());
		values.put("发动机最高转速(转/分)", ""+detail.getEngineMaxSpeed());
		values.put("电压值(0.1V)", ""+detail.getVoltage());
		values.put("平均油耗", ""+detail.getOilAverage());
		values.put("疲劳驾驶时长", ""+detail.getFatigueDriveTime());
		values.put("最大速度(KM/H)", ""+detail.getMaxSpeed());
		values.put("超速时长(s)", ""+detail.getOverspeedTime());
		adapter.notifyDataSetChanged();
	}
	
	public class InfoAdapter extends BaseAdapter{

		LayoutInflater inflater;
		int layoutRes;
		private HashMap<String, String> values;
		public InfoAdapter(Context context, int layoutRes, HashMap<String, String> values){
			this.layoutRes=layoutRes;
			this.inflater=LayoutInflater.from(context);
			this.values=values;
		}
		@Override
		public int getCount() {
			// The row count comes from the map size, not from titles, so both must hold the same
			// labels; with twelve of each there are twelve rows.
			return values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(titles.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Gains one holder for each newly inflated row view; recycled views add no entries.
		 */
		public List<ViewHolder> holders=new ArrayList<ViewHolder>();
		/**
		 * -1 means no row is highlighted, because positions start at 0.
		 */
		private int selectedPosition=-1;
		public void setSelectedPosition(int pos){
			selectedPosition=pos;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				convertView=inflater.inflate(layoutRes, null);
				
				holder=new ViewHolder();
				holder.nameView=(TextView) convertView.findViewById(R.id.column);
				holder.valueView=(TextView) convertView.findViewById(R.id.column1);
				
				convertView.setTag(holder);
				
				holders.add(holder);
			}
			else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.nameView.setText(titles.get(position));
			holder.valueView.setText(values.get(titles.get(position)));
			// The listeners are reassigned on every bind, so a recycled view never keeps the ones
			// set for its previous position.
			holder.nameView.setOnClickListener(new CarInfoTraceListener(this));
			holder.valueView.setOnClickListener(new CarInfoTraceListenerB(this));
			
			int intervalColors[] = new int[]{
					CarUserInfoDetailActivity.this.getResources().getColor(R.color.intervalColor1),
					CarUserInfoDetailActivity.this.getResources().getColor(R.color.intervalColor2)
			};
			// Even positions get intervalColor1 and odd ones intervalColor2; for example, position
			// 3 gives 3 % 2 = 1. Green on the selected row then overrides the stripe.
			convertView.setBackgroundColor(intervalColors[position % 2]);
			if(this.selectedPosition==position) convertView.setBackgroundColor(Color.GREEN);
			return convertView;
		}

		class ViewHolder{
			TextView nameView;
			TextView valueView;
		}
	}
	
	private void initIndexNames(){
		indexNames.put("0", "急刹车次数");
		indexNames.put("1", "紧急刹车次数");
		indexNames.put("2", "急加速次数");
		indexNames.put("3", "紧急加速次数");
		indexNames.put("4", "平均速度(KM/H)");
		indexNames.put("5", "发动机最高温度(℃)");
		indexNames.put("6", "发动机最高转速(转/分)");
		indexNames.put("7", "电压值(0.1V)");
		indexNames.put("8", "平均油耗");
		indexNames.put("9", "疲劳驾驶时长");
		indexNames.put("10", "最大速度(KM/H)");
		indexNames.put("11", "超速时长(s)");
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	class TouchTraceListener implements android.view.View.OnTouchListener{

		public boolean onTouch(View view, MotionEvent event) {
			NBSEventTrace.onTouchEvent(view, event);
			// Returning false lets the touch go on to the head layout's normal handling after it
			// is recorded.
			return false;
		}
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action=event.getAction();
		// Actions other than down, up and move are logged with an empty name.
		String actionName="";
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			actionName="ACTION_DOWN";
			break;
		case MotionEvent.ACTION_UP:
			actionName="ACTION_UP";
			break;
		case MotionEvent.ACTION_MOVE:
			actionName="ACTION_MOVE";
			break;
		default:
			break;
		}
		System.out.println("【Activity】"+actionName+":dispatchTouchEvent");
		// The event is always passed on, so the logging never changes touch behavior.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public int storeInt(String result, Object tag, boolean b) {
		findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
		CarMilegeDetailResponse resp=ResponseParser.parseCarMileageDetail(result);
		// A null response or missing data turns every row back to blank and returns -1; success
		// returns 0.
		if(resp ==null || resp.getData()==null){
			resetValues();
			adapter.notifyDataSetChanged();
			return -1;
		}else{
			showDetail(resp.getData());
			return 0;
		}
	}

	@Override
	public int storeLong(String result, Object tag, boolean b) {
		// The other SettingWriter callbacks do nothing and report 0.
		return 0;
	}

	@Override
	public int storeFloat(String result, Object tag, boolean b) {
		return 0;
	}

	@Override
	public int storeDouble(String result, Object tag, boolean b) {
		return 0;
	}

	@Override
	public int storeString(String result, Object tag, boolean b) {
		return 0;
	}

	@Override
	public int storeBoolean(String result, Object tag, boolean b) {
		return 0;
	}

	@Override
	public int storeObject(String result, Object tag, boolean b) {
		return 0;
	}
}
