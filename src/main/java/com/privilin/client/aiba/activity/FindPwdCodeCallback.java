/*
 * Handles the verification-code request result for AiBaFindPwdActivity: success toasts and starts
 * its countdown; failure toasts the message, then either posts message 200 to its handler or
 * resets the countdown.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;

class FindPwdCodeCallback extends ResultCallback<String> {
	final AiBaFindPwdActivity activity;

	FindPwdCodeCallback(AiBaFindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String message) {
		ToastUtil.showShortToast("获取验证码成功");
		this.activity.startCountdown();
	}

	@Override
	public void onFailure(int statusCode, int errorCode, String message) {
		LogUtil.logWarning("CODE=>" + BaseActivity.lastResultCode);
		ToastUtil.showShortToast(message);
		// Branches on the static BaseActivity.lastResultCode, not the errorCode argument, so it
		// sees whatever code was stored there last.
		if (BaseActivity.lastResultCode == 20011 || BaseActivity.lastResultCode == 20015) {
			this.activity.handler.sendEmptyMessage(200);
		} else {
			this.activity.resetCountdown();
		}
	}
}
