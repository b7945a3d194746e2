/*
 * Shows Notice items in the notice list layout through the ViewHolderAdapter hooks: initHolder
 * finds the description, icon and time views for a new row, and fillNoticeListView fills them from
 * the notice at that position.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.aiba.model.Notice;
import com.privilin.moofun.R;

import java.util.List;

public class NoticeListAdapter extends ViewHolderAdapter {

	public NoticeListAdapter(Context context, List items) {
		super(context, items, R.layout.aiba_notice_list_item);
	}

	@Override
	protected ViewHolder createViewHolder(View convertView) {
		return initHolder(convertView);
	}

	@Override
	protected void bindViewHolder(ViewHolder holder, int position) {
		fillNoticeListView((NoticeViewHolder) holder, position);
	}

	protected NoticeViewHolder initHolder(View convertView) {
		NoticeViewHolder holder = new NoticeViewHolder();
		holder.descView = (TextView) convertView.findViewById(R.id.notice_item_desc);
		holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
		holder.timeView = (TextView) convertView.findViewById(R.id.notice_item_time);
		return holder;
	}

	protected void fillNoticeListView(NoticeViewHolder holder, int position) {
		// Only the first row gets the distinct icon. The else branch is needed so that a recycled
		// first row doesn't pass that icon on to later rows.
		if (position == 0) {
			holder.iconView.setImageResource(R.drawable.aiba_notice_connc);
		} else {
			holder.iconView.setImageResource(R.drawable.aiba_notice_icon);
		}
		Notice notice = (Notice) items.get(position);
		String content = notice.getContent();
		holder.descView.setText(content);
		// TextUtils.isEmpty is true for a null or empty push time, which hides the time view.
		// Visibility is set both ways because rows are reused.
		if (TextUtils.isEmpty(notice.getPush_time())) {
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(notice.getPush_time());
		}
	}

	class NoticeViewHolder extends ViewHolder {
		TextView descView;
		ImageView iconView;
		TextView timeView;
	}
}
