/*
 * Click handler that records the click with event-trace instrumentation, then closes the
 * activity's popup window and sets its reference to null.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

//消除popupWindow
class MobileMapPopupDismissListener implements View.OnClickListener{
	final MobileMapActivity activity;

	MobileMapPopupDismissListener(MobileMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		activity.popupWindow.dismiss();
		activity.popupWindow = null;
	}
}
