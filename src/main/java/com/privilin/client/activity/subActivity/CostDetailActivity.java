/*
 * Lists the individual expense entries of one fee type for a given month and year. onCreate reads
 * the fee type, month, year and list position from the intent, builds the title from feeNames at
 * that position, then requests the entries with tag -117. putInt parses the JSON reply. On flag 0
 * it refills items, the list that CostAdapter shares, and notifies the adapter; any other flag or
 * a parse error shows a toast.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编号	001：加油；002：洗车；003：停车费；004：保养费；006：维修费；005：违章费；007：车险；
 *   008：装饰费；009：过路费；010：车贷；011：用品；000：其它
 *费用名称	加油	洗车	停车	保养	维修	违章	车险	过路	车贷	装饰	用品	其它
 */
public class CostDetailActivity extends BaseActivity implements CarStore{

	public static String EXTRA_FEE_TYPE="feeType";
	public static String EXTRA_QUERY_MONTH="queryMonth";
	public static String EXTRA_QUERY_YEAR="queryYear";
	public static String EXTRA_POSITION="position";
	
	/**
	 * feeCodes[i] and feeNames[i] name the same fee type, following the table above. For example,
	 * index 4 holds "006" and index 5 holds "005", so the codes follow the order of feeNames, not
	 * numeric order.
	 */
	private final String[] feeCodes=new String[]{
			"001","002","003","004","006","005","007","009","010","008","011","000"
	};
	private final String[] feeNames=new String[]{
		"加油","洗车","停车","保养","维修","违章","车险","过路","车贷","装饰","用品","其它"	
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost_detail_layout);
		Intent intent=getIntent();
		String feeType=intent.getStringExtra(EXTRA_FEE_TYPE);
		String month=intent.getStringExtra(EXTRA_QUERY_MONTH);
		String year=intent.getStringExtra(EXTRA_QUERY_YEAR);
		// position must be read before initViews, which uses it to index feeNames. It defaults to
		// 0 and must stay within 0 to 11.
		position=intent.getIntExtra(EXTRA_POSITION, 0);
		this.initViews();
		this.loadCosts(feeType,month,year, position);
		this.showProgress(true);
	}
	
	private void initViews(){
		findViewById(R.id.title_back_butn).setOnClickListener(new CostDetailCloseListener(this));
		// initViews hides the bar, and onCreate turns it back on after the request starts.
		findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
		((TextView)findViewById(R.id.title_center_tv)).setText(""+feeNames[position]+"账目明细");
		listView=(ListView)findViewById(R.id.cost_detail_list);
		// The adapter holds a reference to the activity's items list, so refilling items in putInt
		// changes what the list shows.
		adapter=new CostAdapter(items);
		listView.setAdapter(adapter);
	}
	
	public void showProgress(boolean sw){
		findViewById(R.id.title_progress_bar).setVisibility(sw?View.VISIBLE: View.GONE);
	}
	
	ListView listView;
	CostAdapter adapter;
	public void loadCosts(String feeType, String month, String year, int position) {
		// -117 is the request tag handled in putInt
		ServiceApi.queryFeeDetail(""+AppState.getUserInfo().getUser().getCustomerId(), feeType, month, year, null, null, -117, this, this, true);
		showProgress(true);
	}

	
	@Override
	public int putObject(String key, Object value) {
		return 0;
	}

	@Override
	public int getValue(String key) {
		return 0;
	}

	@Override
	public void putInt(String result, int tag) {
		switch (tag) {
		case -117:
			System.out.println(result);
			showProgress(false);
			JSONObject json = null;
			try {
				// If parsing fails, json stays null and the getInt call below throws, so the
				// second catch shows the same network toast.
				json = NBSJSONObjectInstrumentation.init(result);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				int flag = json.getInt("flag");
				if (flag != 0) {
					ToastUtils.showShort(this, "网络异常");
					return;
				}
				JSONArray array = json.getJSONArray("data");
				// Old entries are dropped only after flag 0 is confirmed, so a reply with any
				// other flag leaves the current list in place.
				items.clear();
				for (int i = 0; i < array.length(); i++) {
					// json is reused for each element. Every element needs both "fee" and "stamp";
					// otherwise getString throws and the toast is shown.
					json = array.getJSONObject(i);
					CostItem item = new CostItem();
					item.fee = json.getString("fee");
					item.stamp = json.getString("stamp");
					items.add(item);
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showShort(this, "网络异常");
			}
			break;

		default:
			break;
		}
	}
	
	class CostItem{
		String fee;
		String stamp;
	}
	
	/**
	 * Created when the fields are initialized, so it already exists when initViews hands it to the
	 * adapter.
	 */
	ArrayList<CostItem> items=new ArrayList<CostDetailActivity.CostItem>();
	int position;
	class CostAdapter extends BaseAdapter{

		ArrayList<CostItem> items;
		public CostAdapter(ArrayList<CostItem> items) {
			this.items=items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View item=convertView;
			if(item == null)
				item=LayoutInflater.from(CostDetailActivity.this).inflate(R.layout.cost_detail_list_item, null);
			CostItem costItem=items.get(position);
			TextView moneyView=(TextView) item.findViewById(R.id.cost_value);
			TextView timeView=(TextView) item.findViewById(R.id.cost_time);
			// The yuan sign is appended to the fee string; for example, a fee of "50" shows as
			// 50元.
			moneyView.setText(costItem.fee+"元");
			String stamp=costItem.stamp;
			timeView.setText(stamp);
			return item;
		}
		
	}

	@Override
	public int putCar(String key, Car car) {
		return 0;
	}
}
