/*
 * Lists PayModel payment options, each row showing an icon resource, a name and a description,
 * with getItem and getCount answering from the adapter's own payModels list.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.model.PayModel;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends ArrayAdapter {
	private List<PayModel> payModels;
	private LayoutInflater inflater;
	/**
	 * Returns the PayModel at the given position, the same object getPayModel returns.
	 */
	@Override
	public Object getItem(int position) {
		return getPayModel(position);
	}

	public PayAdapter(Context context,
			ArrayList<PayModel> pays) {
		super(context, R.layout.aiba_pay_item_layout, pays);
		this.payModels = pays;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return payModels.size();
	}

	public PayModel getPayModel(int position) {
		return payModels.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayViewHolder holder = null;
		if (convertView == null) {
			// The row is inflated against the parent without being attached, and the holder is
			// kept in the row tag for reuse.
			convertView = inflater.inflate(R.layout.aiba_pay_item_layout,
					parent, false);
			holder = new PayViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.descView = (TextView) convertView.findViewById(R.id.desc);
			convertView.setTag(holder);
		} else {
			holder = (PayViewHolder) convertView.getTag();
		}
		PayModel payModel = payModels.get(position);

		holder.iconView.setImageResource(payModel.getRId());
		holder.nameView.setText(payModel.getName());
		holder.descView.setText(payModel.getDesc());
		// Focusability depends on the option name. Names containing the first marker are never
		// focusable, names containing the second are not focusable while
		// AppConfig.isNetworkEnabled is set, and every other row is focusable. Each branch sets
		// the flag because recycled rows carry the previous value.
		if(payModel.getName().contains("现金")){
			convertView.setFocusable(false);
		}else if(payModel.getName().contains("支付宝")&&AppConfig.isNetworkEnabled){
			convertView.setFocusable(false);
		}else{
			convertView.setFocusable(true);
		}
		return convertView;
	}

	class PayViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView descView;

	}

}
