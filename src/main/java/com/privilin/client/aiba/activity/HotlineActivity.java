/*
 * Shows a fixed list of two service hotlines and offers to dial the one whose call button is
 * tapped. onCreate binds a HotlineAdapter to a list that the activity owns, then fills that list
 * and notifies the adapter. Each row's call button carries its TelePhoneBean as a view tag and
 * routes clicks back to the activity's onClick. onClick opens a confirmation dialog whose positive
 * button hands the bean to HotlineCallListener.
 */
package com.privilin.client.aiba.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.model.TelePhoneBean;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class HotlineActivity extends BaseActivity implements View.OnClickListener{
	
	private ListView listView;
	private HotlineAdapter adapter;
	/**
	 * Read from the "from_about" intent extra (default false); it only picks which title initViews
	 * sets.
	 */
	private boolean fromAbout;
	/**
	 * The same list instance backs the adapter, so adding to it and calling notifyDataSetChanged
	 * is enough to refresh the rows.
	 */
	private ArrayList<TelePhoneBean> telePhoneBeans = new ArrayList<TelePhoneBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_activity_hotline);
		fromAbout=getIntent().getBooleanExtra("from_about", false);
		initViews();
		// The adapter must exist before loadHotlines runs, because loadHotlines calls
		// notifyDataSetChanged on it.
		adapter = new HotlineAdapter(this, telePhoneBeans, this);
		listView.setAdapter(adapter);
		loadHotlines();
	}

	private void initViews(){
		if(fromAbout){
			setTitleText("联系我们");
		}else{
			setTitleText("热线");
		}
		initTitleBar();
		listView=(ListView)findViewById(R.id.listview_0);
	}
	
	private void loadHotlines(){
		telePhoneBeans.add(new TelePhoneBean("主机厂服务热线", "4001234567", "车辆产品问题咨询、车辆故障报修服务及车联网手机APP问题咨询等"));
		telePhoneBeans.add(new TelePhoneBean("车联网服务热线", "4007654321", "远程服务密码设置、车辆远程控制协助、车辆的第三方服务及车联网其他业务咨询及办理等"));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.call:
				// The tag is set per row in getView; the instanceof check skips clicks on a view
				// that carries no bean.
				if(v.getTag()instanceof TelePhoneBean){
					TelePhoneBean phoneBean=(TelePhoneBean)v.getTag();
					new AlertDialogBuilder(HotlineActivity.this).create()
							.setTitle(phoneBean.name).setMessage(phoneBean.num)
							.setPositiveButton("拨打电话", new HotlineCallListener(this, phoneBean))
							.setNegativeButton("取消", new HotlineTapListener(this))
							.show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Row adapter that reuses each row's ItemHolder through the convertView tag, so findViewById
	 * runs only when a row is first inflated.
	 */
	class HotlineAdapter extends ArrayAdapter<TelePhoneBean>{
		
		private ArrayList<TelePhoneBean> beans;
		private LayoutInflater inflater;
		private View.OnClickListener clickListener;
		private int layoutRes=R.layout.aiba_adapter_hot_line_layout;
		
		private class ItemHolder{
			TextView nameView;
			TextView numberView;
			View callView;
			TextView contextView;
		}
		
		private ItemHolder holder;

		public HotlineAdapter(Context context,ArrayList<TelePhoneBean> beans,View.OnClickListener clickListener) {
			super(context, R.layout.aiba_adapter_hot_line_layout,beans);
			this.inflater=LayoutInflater.from(context);
			this.beans=beans;
			this.clickListener=clickListener;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated without a parent, so the row layout's own layout params are not applied
				// against the ListView.
				convertView = inflater.inflate(layoutRes, null);
				holder=new ItemHolder();
				holder.nameView=(TextView)convertView.findViewById(R.id.name);
				holder.numberView=(TextView)convertView.findViewById(R.id.num);
				holder.callView=convertView.findViewById(R.id.call);
				holder.contextView=(TextView)convertView.findViewById(R.id.context);
				convertView.setTag(holder);
			}else{
				holder=(ItemHolder)convertView.getTag();
			}
			TelePhoneBean bean=beans.get(position);
			if(bean!=null){
				holder.nameView.setText(bean.name);
				// 10-digit hotline numbers are shown as xxx-xxx-xxxx
				if(bean.num!=null&&bean.num.length()==10){
					holder.numberView.setText(bean.num.substring(0, 3)+"-"+bean.num.substring(3, 6)+"-"+bean.num.substring(6));
				}else{
					holder.numberView.setText(bean.num);
				}
				holder.contextView.setText(bean.context);
				// The bean goes on the call button so the shared click listener can tell which
				// hotline was tapped.
				holder.callView.setTag(bean);
				holder.callView.setOnClickListener(clickListener);
			}
			return convertView;
		}
		
	}
	
}
