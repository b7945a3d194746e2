/*
 * Click listener holding one phone number and the NoticeMessageAdapter that created it. On click
 * it records the event and passes the number to the adapter's context, which must be an
 * AiBaNoticeListActivity or the cast throws ClassCastException.
 */
package com.privilin.client.aiba.adapter;

import android.view.View;

import com.privilin.client.aiba.activity.AiBaNoticeListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PhoneClickListener implements View.OnClickListener {
	final NoticeMessageAdapter outer;
	final String phone;

	PhoneClickListener(NoticeMessageAdapter outer, String phone) {
		this.outer = outer;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		((AiBaNoticeListActivity) outer.context).callPhone(phone);
	}
}
