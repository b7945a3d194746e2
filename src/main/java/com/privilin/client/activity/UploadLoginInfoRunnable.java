/*
 * Builds a JSON record of the login (customer, user type, device model, location and app version)
 * and posts it encrypted to the server. The result is only printed.
 */
package com.privilin.client.activity;

import android.os.Build;

import com.privilin.client.aiba.AppConfig;
import com.privilin.client.appengine.HttpUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.ServiceApi;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

class UploadLoginInfoRunnable implements Runnable {

	final MainActivity activity;

	UploadLoginInfoRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The request address is read from a string resource.
		final String loginInfo = activity.getString(R.string.uploadLoginInfo);
		String customerId = "";
		// Any null along this chain is swallowed, and customerId stays empty.
		try {
			customerId = AppState.getUserInfo().getUser().getCustomerId();
		} catch (Exception e) {
		}
		// 0 when the car list is visible, otherwise 1; for example, a user who sees the car list
		// is sent as userType 0.
		final int userType = AppState.isCarListVisible ? 0 : 1;
		final String brand = Build.MODEL;
		// Null province and city become empty strings, so both keys are always present in the
		// body.
		final String province = AppState.currentProvince == null ? ""
				: AppState.currentProvince;
		final String city = AppState.currentCity == null ? ""
				: AppState.currentCity;
		final String county = "";
		final String version = AppConfig.getAppVersionName();

		// Each put has its own try, so a failure on one key still leaves the remaining keys in the
		// body.
		JSONObject json = new JSONObject();
		try {
			json.put("customerId", customerId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("userType", userType);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("brand", brand);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("deviceType", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("province", province);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("city", city);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("county", county);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("version", version);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Synchronous HTTP post, so this runnable must run off the main thread.
		String result = HttpUtil.httpPostEncrypted(loginInfo,
				NBSJSONObjectInstrumentation.toString(json), null);
		// The outcome is only printed; a failed upload is not retried here.
		boolean succeed = ServiceApi.isResponseSuccess(activity, result, false);
		System.out.println("info flag :" + succeed);
	}
}
