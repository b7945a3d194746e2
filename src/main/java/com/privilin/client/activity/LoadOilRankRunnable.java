/*
 * Loads the selected car's oil ranking and summary from the server into AppState, then tells the
 * UI handler to show them. It does nothing unless the car list is visible. The request runs only
 * when no detail is cached or the cached detail belongs to another call letter.
 */
package com.privilin.client.activity;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.OilRankDetalBean;
import com.privilin.client.util.ServiceApi;

import org.json.JSONObject;

class LoadOilRankRunnable implements Runnable {

	final MainActivity activity;

	LoadOilRankRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!(AppState.isCarListVisible)) {
			return;
		}
		// If no vehicle is selected, the exception is printed and the empty call letter is used
		// for the comparison and query.
		String callLetter = "";
		try {
			callLetter = AppState.getSelectedVehicle().getCallLetter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String staticJson = "";
		boolean skipInvoke = false;
		// Cache check: with a detail cached for "A1" and "A1" still selected, the query is skipped
		// and only the UI messages below are sent.
		if (((AppState.oilRankDetail == null)
				|| (!(callLetter.equals(AppState.oilRankDetail.getCallLetter()))))
				&& !skipInvoke) {
			// This is a synchronous network call, so this runnable must not run on the main
			// thread.
			staticJson = ServiceApi.querySummaryStaticSync(activity, false,
					callLetter, 1, null);
			JSONObject dataJson = ServiceApi.getDataObject(activity,
					staticJson, false);
			JSONObject obj = null;
			try {
				obj = dataJson.getJSONObject("score");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			// When the response has no score object, obj stays null, each read below throws and is
			// caught, and a detail with zero oil, rank and total is still cached.
			int total = 0;
			try {
				total = obj.getInt("totalCount");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			int rankNum = 0;
			try {
				rankNum = obj.getInt("rank");
			} catch (Exception e) {
				e.printStackTrace();
			}
			double oil = 0;
			try {
				oil = obj.getDouble("oilcast");
			} catch (Exception e) {
				e.printStackTrace();
			}
			OilRankDetalBean detail = new OilRankDetalBean();
			detail.setOil(oil);
			detail.setRankNum(rankNum);
			detail.setTotalNum(total);
			detail.setCallLetter(callLetter);
			// Caching the call letter with the detail is what lets the check above skip the query
			// on the next run for the same car.
			AppState.oilRankDetail = detail;
			JSONObject summary = null;
			try {
				summary = dataJson.getJSONObject("summary");
				// A missing summary only leaves the previous staticResult in place; the rank
				// detail is already stored.
				AppState.staticResult = activity.parseStaticResult(summary);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// 10003 is posted 2000 ms later, and only while the rank is not yet seen.
		if (AppState.oilRankDetail != null) {
			// Sent whenever a detail exists, including a cached one from an earlier run.
			activity.uiHandler.sendEmptyMessage(1000);
			if (!(AppState.isOilRankSeen)) {
				activity.uiHandler.sendEmptyMessageDelayed(10003, 2000);
			}
		}
	}
}
