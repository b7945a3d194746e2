/*
 * Handles the results of the verification-code requests for the first step of changing the service
 * password, and tells the requests apart by statusCode.
 */
package com.privilin.client.aiba.fragment;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.ToastUtil;

class VerifyCodeCallback extends ResultCallback<String> {
	final ModifyServicePwdFirstStep step;

	VerifyCodeCallback(ModifyServicePwdFirstStep firstStep) {
		step = firstStep;
	}

	@Override public void onFailure(int statusCode, int errorStatus, String msg) {
		switch (statusCode) {
		case 0:
			ToastUtil.showShortToast(msg);
			// These two last result codes reset the button at once. Any other failure sets the tag
			// to -100, so the countdown handler shows the failure text.
			if (BaseActivity.lastResultCode == 20011 || BaseActivity.lastResultCode == 20015) {
				step.handler.sendEmptyMessage(200);
			} else {
				step.getCodeButton.setTag(-100);
				step.handler.sendEmptyMessage(100);
			}
			break;
		case 1:
			ToastUtil.showShortToast(msg);
			break;
		}
	}

	@Override public void onSuccess(int statusCode, String data) {
		switch (statusCode) {
		case 0:
			ToastUtil.showShortToast("获取验证码成功");
			break;
		case 1:
			ToastUtil.showShortToast("验证成功");
			// The entered code is passed on through the activity before the second step replaces
			// this fragment.
			step.activity.pwdText = step.verifyCode;
			step.activity.replaceFragment(new ModifyServicePwdSecondStep(), "service_2", true);
			break;
		}
	}
}
