/*
 * Runs off the main thread to register the push identifiers (userId, channelId, appId) with the
 * backend through ServiceApi.bindNotification. It pairs them with the logged-in customer and,
 * unless the car list is showing, with the selected vehicle's call letter, then tells
 * BgStartPushService the bind is finished.
 */
package com.privilin.client.bgservice;

import android.content.Context;
import android.util.Log;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.ServiceApi;

class BindPushThread extends Thread {

	
	final Context context;
	final String userId;
	final String channelId;
	final String appId;
	final Context appContext;
	final MyPushMessageReceiver receiver;
	
	BindPushThread(MyPushMessageReceiver receiver,Context context, String userId, String channelId,
			String appId,Context appContext) {
		super();
		this.receiver = receiver;
		this.context = context;
		this.userId = userId;
		this.channelId = channelId;
		this.appId = appId;
		this.appContext = appContext;
	}

	@Override
	public void run() {

		String callLetter = null;
		System.out.println("绑定线程启动,isDap:"+AppState.isCarListVisible);
		// With the car list visible the call letter stays null and the bind goes ahead for the
		// customer alone; otherwise a missing selected vehicle throws and the thread exits without
		// binding.
		if (!AppState.isCarListVisible) {
			try {
				callLetter = AppState.getSelectedVehicle().getCallLetter();
			} catch (Exception ex) {
				System.out.println("绑定失败,callLetter null");
				return;
			}
		}

		try {
			String customerId = AppState.getUserInfo().getUser().getCustomerId();

			boolean bindRuslt = ServiceApi.bindNotification(context, callLetter, customerId, userId, channelId, appId);
			System.out.println("bindRuslt:" + bindRuslt + ",callLetter:" + (callLetter == null ? "" : callLetter)
					+ ",customerId:" + (customerId == null ? "" : customerId) + ",userId:" + userId + ",channelId:"
					+ channelId + ",appid:" + appId + ",isDapingTai:" + AppState.isCarListVisible);
			System.out.println("绑定线程结束 bindRuslt:" + bindRuslt);
			// Reached whether bindRuslt is true or false, but skipped when reading the customer or
			// the bind call throws.
			BgStartPushService.onBindFinished();
		} catch (Exception ex) {
			Log.e(appContext.getPackageName(), "绑定失败,customerId null");
		}
	}
}
