/*
 * Starts the app's background work in order: the data receiver and web socket service, the overlay
 * service, the push service and the map manager.
 */
package com.privilin.client.activity;

import android.content.Intent;
import android.provider.Settings;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bgservice.BgStartPushService;
import com.privilin.client.bgservice.MainThreadBgService;
import com.privilin.client.util.AppUtils;
import com.privilin.client.wbsocket.WebSokectService;

class StartServicesRunnable implements Runnable {
	
	final MainActivity activity;
	
	StartServicesRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 绑定监听
		if (AppState.isCarListVisible) {
			// The socket data receiver is bound only when the car list is visible, before the
			// socket service starts.
			WebSokectService.registerDataReceiver(activity.dataReceiver,
					activity);
		}
		// 创建Web Socket服务
		WebSokectService.start(SysApp.instance);
		// 创建后台服务
		// the floating ball's window needs the overlay permission the user grants in the settings
		if (Settings.canDrawOverlays(activity)) {
			// Without the overlay permission this service is not started, and the rest of the
			// steps still run.
			activity.startService(new Intent(activity, MainThreadBgService.class));
		}
		// Push is launched only when the car list is visible and AppUtils reports it is not
		// already running, so a running push service is not started twice.
		if (AppState.isCarListVisible
				&& !AppUtils.isPushRunning(activity
						.getApplicationContext())) {
			BgStartPushService.launch(activity
					.getApplicationContext());
		}
		// The map manager starts last, whatever the outcome of the checks above.
		SysApp.instance.getMapManager().start();
	}
}
