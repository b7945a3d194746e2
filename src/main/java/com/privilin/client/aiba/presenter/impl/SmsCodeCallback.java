/*
 * Handles the result of LoginPresenter.requestSmsCode. On success it shows a toast and calls the
 * view's onLoadFailed. On failure it shows the server message and passes the error code to
 * onPageChanged.
 */
package com.privilin.client.aiba.presenter.impl;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.ToastUtil;

class SmsCodeCallback extends ResultCallback<String> {

	final LoginPresenter presenter;
	
	SmsCodeCallback(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(int requestId, String data) {
		ToastUtil.showShortToast("获取验证码成功");
		presenter.view.onLoadFailed();
	}

	@Override
	public void onFailure(int requestId, int errorCode, String message) {
		ToastUtil.showShortToast(message);
		presenter.view.onPageChanged(errorCode);
	}
}
