/*
 * Calls startDownload on the city list with null instead of a city, whatever message arrives.
 */
package com.privilin.client.aiba.fragment;

import android.os.Handler;
import android.os.Message;

class CityListHandler extends Handler {
	final FragmentCityList cityList;

	CityListHandler(FragmentCityList fragment) {
		cityList = fragment;
	}

	@Override public void handleMessage(Message msg) {
		super.handleMessage(msg);
		cityList.startDownload(null);
	}
}
