package com.privilin.client.aiba.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privilin.client.aiba.util.NetworkUtils;

/**
 * Pauses the offline-map downloads when the network goes and resumes the paused ones when it comes
 * back.
 */
class ConnectivityChangeReceiver extends BroadcastReceiver {
	final FragmentCityList cityList;

	ConnectivityChangeReceiver(FragmentCityList fragment) {
		cityList = fragment;
	}

	@Override public void onReceive(Context context, Intent intent) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			cityList.resumePendingDownloads();
		} else {
			cityList.release();
		}
	}
}
