package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;

/**
 * Result of setting the first password: the user now has one, and the screen closes.
 */
class SetPasswordCallback extends ResultCallback<String> {
    final AiBaSetPasswordActivity activity;

    SetPasswordCallback(AiBaSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, String data) {
        AppState.getUser().pwd_exist = "0";
        ToastUtil.showShortToast("密码设置成功");
        activity.finish();
    }

    @Override
    public void onFailure(int requestId, int errorCode, String message) {
        ToastUtil.showShortToast(message);
    }
}
