/*
 * Shows the notification history for the signed-in customer and the selected vehicle as a paged
 * pull-to-refresh list. refreshLog shows a loading dialog and requests page pageNum of pageSize
 * entries. putInt handles the reply for tag 54: it appends the entries through LogAdapter and
 * enables load-more only while fewer rows are loaded than the server's total. onRefresh resets to
 * page 1 and clears the list, onLoadMore moves to the next page, and a failed or empty reply steps
 * pageNum back. A command receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.privilin.client.activity.subActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.NotiHisBean;
import com.privilin.client.bean.NotiPageBean;
import com.privilin.client.bean.NotiResultBean;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.adapter.XListView;
import com.privilin.client.wbsocket.handler.MessageDispatcher;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommanLogActivity extends BaseActivity implements View.OnClickListener, CarStore,
		XListView.XListViewListener {
	/**
	 * Number of entries requested per page. pageNum counts from 1 and names the page the next
	 * request asks for.
	 */
	private final int pageSize=20;
	private int pageNum=1;
	BroadcastReceiver receiver=new CommanLogReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.command_log_layout);
		listView=(XListView)findViewById(R.id.log_list);
		listView.setXListViewListener(this);
		// Load-more stays off until a reply shows that more entries remain.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		progressView=findViewById(R.id.log_progress);
		
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		
		TextView titleView=(TextView) findViewById(R.id.title_center_tv);
		titleView.setText("通知中心");
		findViewById(R.id.title_right_butn).setVisibility(View.GONE);
		
		pageNum=1;
		refreshLog();
		
		MessageDispatcher.registerCommandReceiver(this, receiver);
	}
	
	public void refreshLog() {
		VehicleListItemBean item=AppState.getSelectedVehicle();
		if(item != null){
		}
		LoadingDialogs.showLoading(this, "正在请求数据");
		requestPage(pageNum);
	}
	
	private void requestPage(int pageNum) {
		String customerId="";
		// Any exception while reading the user chain leaves customerId as an empty string instead
		// of stopping the request.
		try {
			customerId=AppState.getUserInfo().getUser().getCustomerId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(customerId==null) customerId="";
		String vid=null;
		// The vehicle's call letter gets the same fallback, without logging the exception.
		try {
			vid=AppState.getSelectedVehicle().getCallLetter();
		} catch (Exception e) {
		}
		if(vid==null) vid="";
		ServiceApi.queryNotificationList(this, SysApp.getInstance(), customerId, vid, 2, null, null, pageNum, pageSize);
	}

	private void showLogs(List<NotiHisBean> his) {
		// A null or empty page changes nothing. The first non-empty page creates and attaches the
		// adapter, and later pages are appended to it.
		if(!(his==null||his.isEmpty())){
			if(adapter==null){
				adapter = new LogAdapter(his,this);
				listView.setAdapter(adapter);
			} else
				adapter.appendItems(his);
		}
	}


	LogAdapter adapter;
	XListView listView;
	View progressView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.title_back_butn:
			this.finish();
			break;

		default:
			break;
		}
	}
	//------------ListView的一些回调方法
	@Override
	public void onRefresh() {
		this.pageNum=1;
		// Clearing here means page 1 replaces the list instead of being appended to the old rows.
		if(adapter!=null) adapter.clear();
		listView.setPullLoadEnable(false);//刷新前先屏蔽加载更多,等刷新成功后再打开
		refreshLog();
	}

	@Override
	public void onLoadMore() {
		// The page is incremented before the request; putInt steps it back if that page fails or
		// comes back empty.
		++this.pageNum;
		refreshLog();
	}
	//------------ListView回调方法结束
	class LogAdapter extends BaseAdapter{

		private List<NotiHisBean> items;
		private Context context;
		public LogAdapter(List<NotiHisBean> his, Context context) {
			this.items=his;
			// A null list is replaced with an empty one, so getCount and clear never see null.
			if(items==null) items=new ArrayList<NotiHisBean>();
			this.context=context;
		}
		
		public void appendItems(List<NotiHisBean> his){
			if(items==null) items=new ArrayList<NotiHisBean>();
			if(his!=null)items.addAll(his);
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getEntry(position);
		}
		public NotiHisBean getEntry(int position){
			return items.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NotiHisBean his=getEntry(position);
			View view=convertView;
			LogViewHolder holder=null;
			if(view==null){
				view=LayoutInflater.from(context).inflate(R.layout.command_list_item, null);
				holder=new LogViewHolder();
				holder.icon=(ImageView) view.findViewById(R.id.item_state_ico);
				holder.titleView=(TextView) view.findViewById(R.id.item_name);
				holder.timeView=(TextView) view.findViewById(R.id.item_time);
				holder.infoView=(TextView) view.findViewById(R.id.comman_info_tv);
				
				view.setTag(holder);
			}
			// The holder is read from the tag in both branches, so fresh and recycled views take
			// the same path.
			holder=(LogViewHolder) view.getTag();
			holder.titleView.setText(his.getTitle());
			holder.timeView.setText(his.getStamp());
			holder.infoView.setText(contentOf(his));
			int ico=R.drawable.notice_news;
			// Types 3 and 5 get the warning icon; type 1 and unknown types get the news icon. Type
			// 2 uses res: 0 gives success and any other value gives failure; with no res, the
			// content text decides.
			switch (his.getnType()) {
			case 5:
				ico=R.drawable.notice_warnning;
				break;
			case 3:
				ico=R.drawable.notice_warnning;
				break;
			case 2:
				ico=R.drawable.notice_fail;
				//按res取,如果没有按Content的“成功”两字号取
				if(his.getRes() != null){
					ico=(his.getRes()==0)?R.drawable.notice_success: R.drawable.notice_fail;
				}else{
					String con=his.getContent();
					if(con.contains("成功")) ico=R.drawable.notice_success;
				}
				break;
			case 1:
				ico=R.drawable.notice_news;
				break;
			default:
				ico=R.drawable.notice_news;
				break;
			}
			holder.icon.setImageResource(ico);
			return view;
		}
		private String contentOf(NotiHisBean his){
			if(his==null) return "";
			return his.getContent();
		}
		public void clear() {
			items.clear();
			this.notifyDataSetChanged();
		}
	}
	class LogViewHolder{
		public ImageView icon;
		public TextView titleView;
		public TextView timeView;
		public TextView infoView;
	}
	
	/**
	 * This and the other CarStore callbacks except putInt do nothing and return 0.
	 */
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
		// The loading dialog is dismissed for every reply, whatever its tag.
		LoadingDialogs.dismissAll();
		boolean b=true;
		switch (tag) {
		case 54: // notification list result
			if(listView!=null){
				listView.stopRefresh();
				listView.stopLoadMore();
				// Load-more is switched off until the paging check below decides whether more
				// entries exist.
				listView.setPullLoadEnable(false);
				listView.setPullRefreshEnable(true);
			}
			NotiResultBean bean=ServiceApi.parseNotiResult(this, result, b);
			if(bean ==null){
				// Stepping back makes the next load-more ask for the same page again.
				--this.pageNum;
				return;
			}
			NotiPageBean p=bean.getPage();
			List<NotiHisBean> his=bean.getHis();
			if(null==his||his.isEmpty()){
				--pageNum;
				return;
			}
			showLogs(his);
			if(p==null) return;
			// This local pageNum is the page number reported by the server, and it shadows the
			// field.
			int pageNum=p.getPageNum();
			int totalCount=p.getTotalCount();
			int numPerPage=p.getNumPerPage();
			int totalLoaded=adapter.getCount();
			// For example, a totalCount of 45 with 40 rows loaded after two pages keeps load-more
			// on; once page 3 brings the total to 45, it turns off.
			listView.setPullLoadEnable((totalLoaded<totalCount));
			// Only the first page is serialized and stored, under a key built from the selected
			// vehicle's id; nothing is stored if no vehicle is selected or its id is empty.
			if(pageNum==1){
				String saveString=PrefsUtil.serialize((Serializable) his);
				VehicleListItemBean item=AppState.getSelectedVehicle();
				if(item != null){
					String vid=item.getVehicleId();
					if(!TextUtils.isEmpty(vid)){
						String key="NotiHisBean:"+vid;
						SysApp.getDeviceClient().put(key, saveString);
					}
				}
			}
			break;

		default:
			break;
		}
	}


	@Override
	public int putCar(String key, Car car) {
		return 0;
	}
}
