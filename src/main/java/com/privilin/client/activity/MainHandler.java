package com.privilin.client.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privilin.client.appengine.session.AppState;

class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 10003 only sets isOilRankSeen, and only when rank data exists and its pop-up is not showing.
		// Missing data is just logged.
		case 10003:
			if (AppState.oilRankDetail == null) {
				Log.e("CarApp", "油耗排名数据");
			} else {
				if (!(AppState.isOilRankPopShowing)) {
					if (!AppState.isOilRankSeen) {
						AppState.isOilRankSeen = true;
					}
				}
			}
			break;
		case 10004:
			activity.hideStartPopView();
			break;
		case 10005:
			activity.refreshCommandFragment();
			break;
		}
	}
}
