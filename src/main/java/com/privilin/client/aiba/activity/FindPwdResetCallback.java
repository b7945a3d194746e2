/*
 * Handles the password-reset result: success toasts a prompt to log in again and opens
 * LoginActivity, using the find-password activity as the context, while failure only toasts the
 * returned message.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.ToastUtil;

class FindPwdResetCallback extends ResultCallback<String> {
	final AiBaFindPwdActivity activity;

	FindPwdResetCallback(AiBaFindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String message) {
		ToastUtil.showShortToast("密码重置成功,请重新登录");
		Intent intent = new Intent();
		intent.setClass(this.activity, LoginActivity.class);
		this.activity.startActivity(intent);
	}

	@Override
	public void onFailure(int statusCode, int errorCode, String message) {
		ToastUtil.showShortToast(message);
	}
}
