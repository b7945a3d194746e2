/*
 * Map popup click listener whose callback takes no action for the tapped popup index.
 */
package com.privilin.client.activity.subActivity;

import com.baidu.mapapi.map.PopupClickListener;

class MobileMapPopupClickListener implements PopupClickListener{
	final MobileMapActivity activity;

	MobileMapPopupClickListener(MobileMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClickedPopup(int index) {
	}
}
