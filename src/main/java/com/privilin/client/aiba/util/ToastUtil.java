/*
 * Shows centered toasts from the application context; concatenating with the empty string turns a
 * null message into the text null instead of failing.
 */
package com.privilin.client.aiba.util;

import android.view.Gravity;
import android.widget.Toast;

import com.privilin.client.appengine.SysApp;

public class ToastUtil {
	public static void showShortToast(String msg) {
		Toast toast = Toast.makeText(SysApp.getInstance(), "" + msg,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showLongToast(String msg) {
		Toast toast = Toast.makeText(SysApp.getInstance(), "" + msg,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
