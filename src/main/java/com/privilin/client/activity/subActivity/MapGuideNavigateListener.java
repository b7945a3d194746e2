/*
 * Dialog button handler that closes the dialog and then calls the Baidu map navigation helper to
 * get the latest Baidu Map app, with the guide activity as context.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

import com.baidu.mapapi.navi.BaiduMapNavigation;

class MapGuideNavigateListener implements DialogInterface.OnClickListener{

	final MapGuideActivity activity;

	MapGuideNavigateListener(MapGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		BaiduMapNavigation.GetLatestBaiduMapApp(activity);
	}
}
