/*
 * Shows WeizhangRecord entries in the record layout through the ViewHolderAdapter hooks.
 * initHolder finds the area, act, date, money and score views, and fillRecordView copies one
 * record's fields into them.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.aiba.model.WeizhangRecord;
import com.privilin.moofun.R;

import java.util.ArrayList;

public class WeizhangRecordAdapter extends ViewHolderAdapter {

	public WeizhangRecordAdapter(Context context,
								 ArrayList<WeizhangRecord> items) {
		super(context, items, R.layout.aiba_adapter_record);
	}

	@Override
	protected ViewHolder createViewHolder(View convertView) {
		return initHolder(convertView);
	}

	@Override
	protected void bindViewHolder(ViewHolder holder, int position) {
		fillRecordView((RecordViewHolder) holder, position);
	}



	protected RecordViewHolder initHolder(View convertView) {
		RecordViewHolder holder = new RecordViewHolder();
		holder.areaView = (TextView) convertView.findViewById(R.id.area);
		holder.actView = (TextView) convertView.findViewById(R.id.act);
		holder.dateView = (TextView) convertView.findViewById(R.id.date);
		holder.moneyView = (TextView) convertView.findViewById(R.id.weizhang_money);
		holder.scoreView = (TextView) convertView.findViewById(R.id.weizhang_score);
		return holder;
	}

	protected void fillRecordView(RecordViewHolder holder, int position) {
		WeizhangRecord record = (WeizhangRecord) items.get(position);
		// A null record leaves a recycled row's old text in place.
		if (record != null) {
			holder.areaView.setText(record.area);
			holder.actView.setText(record.act);
			holder.dateView.setText(record.date);
			// Money and score get a leading minus, so a money value of 200 shows as "-200". The
			// values are concatenated as they are, without formatting.
			holder.moneyView.setText("-" + record.money);
			holder.scoreView.setText("-" + record.fen);
		}
	}

	class RecordViewHolder extends ViewHolder {
		TextView areaView;
		TextView actView;
		TextView dateView;
		TextView moneyView;
		TextView scoreView;
	}
}
