package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.aiba.model.Notice;
import com.privilin.moofun.R;

import java.util.List;

/**
 * Notice rows whose content carries a description followed by a hotline number. A tap on the
 * number is handled by PhoneClickListener.
 */
public class NoticeMessageAdapter extends ViewHolderAdapter {

	public NoticeMessageAdapter(Context context, List items) {
		super(context, items, R.layout.aiba_msg_list_item);
	}

	@Override
	protected ViewHolder createViewHolder(View convertView) {
		return initHolder(convertView);
	}

	@Override
	protected void bindViewHolder(ViewHolder holder, int position) {
		fillNoticeView((MessageViewHolder) holder, position);
	}

	protected MessageViewHolder initHolder(View convertView) {
		MessageViewHolder holder = new MessageViewHolder();
		holder.nameView = (TextView) convertView.findViewById(R.id.notice_item_name);
		holder.timeView = (TextView) convertView.findViewById(R.id.notice_item_time);
		holder.descView = (TextView) convertView.findViewById(R.id.notice_item_desc);
		holder.phoneView = (TextView) convertView.findViewById(R.id.notice_item_phone);
		holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
		return holder;
	}

	/**
	 * The first row always gets the distinct icon. The number label uses check_no and falls back
	 * to related_id when check_no is null or empty.
	 */
	protected void fillNoticeView(MessageViewHolder holder, int position) {
		Notice notice = (Notice) items.get(position);

		if (position == 0) {
			holder.iconView.setImageResource(R.drawable.aiba_notice_connc);
		} else {
			holder.iconView.setImageResource(R.drawable.aiba_notice_icon);
		}
		holder.timeView.setText(notice.getPush_time());
		String checkNo = notice.getCheck_no();

		holder.nameView.setText(String.format("预约单号：%s", TextUtils.isEmpty(checkNo) ? notice.getRelated_id() : checkNo ));
		// Content is split at the last hotline marker. For "A服务热线：B" the description is "A" and
		// the phone is "B", taken after the last full-width colon. If the marker is absent,
		// substring gets -1 and throws. The exception is logged and description, phone and the
		// click listener are cleared so nothing from a recycled row remains.
		try {
			String content = notice.getContent();
			String str = content.substring(0, content.lastIndexOf("服务热线"));
			holder.descView.setText(str.trim());
			String phone = content.substring(content.lastIndexOf("：") + 1, content.length());
			holder.phoneView.setText(phone);
			// A new listener is made on every bind so it carries this row's number and not one
			// from a recycled row.
			holder.phoneView.setOnClickListener(new PhoneClickListener(this, phone));
		} catch (Exception e) {
			e.printStackTrace();
			holder.descView.setText("");
			holder.phoneView.setText("");
			holder.phoneView.setOnClickListener(null);
		}
	}

	class MessageViewHolder extends ViewHolder {
		TextView nameView;
		TextView timeView;
		TextView descView;
		TextView phoneView;
		ImageView iconView;
	}
}
