/*
 * Static device helpers that read the telephony device ID, check whether a host name resolves and
 * read the screen width in pixels.
 */
package com.privilin.client.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DeviceUtils {
	public static String getDeviceId3(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/*
	 * 此方法活动阻塞，通常需要在线程中运行
	 */
	public static boolean isHostReachable(String host) {
		InetAddress address = null;
		try {
			// Only DNS resolution is tried and no connection is made; an unresolvable name leaves
			// address null, so the result is false.
			address = InetAddress.getByName(host);

		} catch (UnknownHostException e) {

		}
		return (address != null);
	}

	public static int getScreenWidth(Activity activity) {
		int screenWidth = 0;
		try {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Stays 0 if the window or its display metrics could not be read.
		return screenWidth;
	}
}
