/*
 * Binds a list of Order objects to rows of the history layout for the shared ViewHolderAdapter
 * base. The base calls createViewHolder for a newly inflated row and bindViewHolder for each
 * position. These hand off to initHolder, which looks up the six text views, and to
 * fillHistoryView, which writes one order's dealer name, times, services, status and type into
 * them.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.util.OrderStatusView;
import com.privilin.moofun.R;

import java.util.ArrayList;

public class HistoryAdapter extends ViewHolderAdapter {



	public HistoryAdapter(Context context, ArrayList<Order> items) {
		super(context, items, R.layout.aiba_adapter_history);
	}

	@Override
	protected ViewHolder createViewHolder(View convertView) {
		return initHolder(convertView);
	}

	@Override
	protected void bindViewHolder(ViewHolder holder, int position) {
		fillHistoryView((HistoryViewHolder) holder, position);
	}



	protected HistoryViewHolder initHolder(View convertView) {
		HistoryViewHolder holder = new HistoryViewHolder();
		holder.nameView = (TextView) convertView.findViewById(R.id.name);
		holder.orderDateView = (TextView) convertView.findViewById(R.id.order_date);
		holder.createDateView = (TextView) convertView.findViewById(R.id.create_date);
		holder.projectView = (TextView) convertView.findViewById(R.id.project);
		holder.statusView = (TextView) convertView.findViewById(R.id.status);
		holder.typeView = (TextView) convertView.findViewById(R.id.type);
		return holder;
	}

	/**
	 * A null entry leaves the row untouched, so a recycled row keeps the previous order's text.
	 * order_status must be a numeric string, since Integer.valueOf throws NumberFormatException
	 * otherwise.
	 */
	protected void fillHistoryView(HistoryViewHolder holder, int position) {
		Order order = (Order) items.get(position);
		if (order != null) {
			holder.nameView.setText(order.dealer_info.name);
			holder.orderDateView.setText("预约时间：" + order.order_time);
			holder.createDateView.setText("下单时间：" + order.create_time);
			if(order.serviceString!=null){
				holder.projectView.setText(String.format("服务项目：%s", order.serviceString));
			}else {
				holder.projectView.setText("服务项目：服务尚未完成。");
			}
			OrderStatusView.showStatus(holder.statusView, Integer.valueOf(order.order_status));
			// order_type "1" and "2" each pick their own label; any other value, null included,
			// falls through to the third label.
			if ("1".equals(order.order_type)) {
				holder.typeView.setText("保养");
			} else if ("2".equals(order.order_type)) {
				holder.typeView.setText("维修");
			}else{
				holder.typeView.setText("维修并保养");
			}
		}
	}

	class HistoryViewHolder extends ViewHolder {
		public TextView nameView;
		public TextView orderDateView;
		public TextView createDateView;
		public TextView projectView;
		public TextView statusView;
		public TextView typeView;
	}
}
