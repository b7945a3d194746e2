/*
 * Handles the user/login response. It stores the session state only for a non-null user with at
 * least one car, and then passes the user to the view.
 */
package com.privilin.client.aiba.presenter.impl;

import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;

class UserInfoCallback extends ResultCallback<User> {
	
	final LoginPresenter presenter;
	
	UserInfoCallback(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(int requestId, final User user) {
		// Called first on both paths, so the view's loading state changes whatever the outcome.
		presenter.view.onLoadingChanged(true);
		if (user != null) {
			// A user with no cars leaves ApiRequest.accessToken and AppState untouched and only
			// shows a toast.
			if (user.cars.size() > 0) {
				ApiRequest.accessToken = user.access_token;
				AppState.safeDistance = user.safe_distance;
				AppState.setUser(user);
				AppState.selectedVehicle = null;
				// 缓存车辆信息
				AppUtils.cacheVehicles(user.cars);
				// The view is notified last, after the token, user and cached vehicles are set, so
				// it can read them right away.
				presenter.view.onUserLoaded(requestId, user);
			} else {
				ToastUtil.showShortToast("没有获取到车辆信息");
			}
		} else {
			ToastUtil.showShortToast("获取用户信息失败");
		}
	}

	@Override
	public void onFailure(int requestId, int errorCode, String message) {
		presenter.view.onLoadingChanged(true);
		ToastUtil.showShortToast(message);
	}
}
