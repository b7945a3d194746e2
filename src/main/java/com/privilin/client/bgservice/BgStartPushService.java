/*
 * Sets up push notifications when run as a started service. launch sends the start intent. Each
 * onStartCommand adds the service to SysApp.instance.services, installs a custom notification
 * builder, then starts push work. onDestroy removes the service from that list again. The static
 * onBindFinished sets push tags once user info exists.
 */
package com.privilin.client.bgservice;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.Log;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.util.List;

public class BgStartPushService extends Service {

	/**
	 * Returns null, so the service cannot be bound and runs only through startService, as launch
	 * does.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, BgStartPushService.class);
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SysApp.instance.services.add(this);
		com.flurry.android.a_2.a("通知及推送服务启动中");
		configureNotification();
		startPushWork();
		Log.i("i", "通知及推送服务启动完毕");
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Resource ids are resolved by name with getIdentifier, which yields 0 for a missing name, so
	 * the layout and its three view ids must exist in this package. The builder is registered
	 * under id 1.
	 */
	public void configureNotification() {
		PushConfigUtil.EMPTY_TEXT = PushConfigUtil
				.getLogText(getApplicationContext());
		Resources resources = getResources();

		String pkgName = getPackageName();
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				resources.getIdentifier("notification_custom_builder",
						"layout", pkgName), resources.getIdentifier(
						"notification_icon", "id", pkgName), resources
						.getIdentifier("notification_title", "id", pkgName),
				resources.getIdentifier("notification_text", "id", pkgName));
		// Tapped notifications cancel themselves and use the default sound and vibration.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resources.getIdentifier("ic_launcher",
				"drawable", pkgName));
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	private void startPushWork() {
		// The key for startWork is read from the meta-data entry named by the string resource
		// baidumap_key_name; location reporting is enabled right after.
		PushManager.startWork(getApplicationContext(),
				0, PushConfigUtil
						.getMetaDataString(this,
								getString(R.string.baidumap_key_name)));
		PushManager.enableLbs(getApplicationContext());
	}

	public static void onBindFinished() {
		// Does nothing until user info exists; otherwise the tags come from "<departId>,all", e.g.
		// depart id "12" gives "12,all".
		if (AppState.getUserInfo() != null) {
			List<String> tags = PushConfigUtil
					.splitCommaList(AppState.getUserInfo().getDepart().getDepartId() + ",all");
			PushManager.setTags(SysApp.instance.getApplicationContext(), tags);
		}
	}

	@Override
	public void onDestroy() {
		com.flurry.android.a_2.a("通知及推送服务终止");
		SysApp.instance.services.remove(this);
		super.onDestroy();
	}
}
