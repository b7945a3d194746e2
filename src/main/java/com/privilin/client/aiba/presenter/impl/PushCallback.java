/*
 * Receives the outcome of the push registration started in MainPresenter.registerPush. It only
 * logs the returned data on success, or the error code and message on failure.
 */
package com.privilin.client.aiba.presenter.impl;

import com.privilin.client.aiba.util.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;

class PushCallback implements XGIOperateCallback {
	
	final MainPresenter presenter;
	
	PushCallback(MainPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object data, int flag) {
		LogUtil.logWarning("注册成功，设备token为：" + data);
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		LogUtil.logWarning("注册失败，错误码：" + errCode + ",错误信息：" + msg);
	}
}
