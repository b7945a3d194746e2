/*
 * Result callback for saving the personal settings. On success it stores the returned user
 * globally, confirms with a toast and closes the screen.
 */
package com.privilin.client.aiba.activity;

import android.text.TextUtils;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;

class SettingPersonCallback extends ResultCallback<User> {
    final SettingPersonActivity activity;

    SettingPersonCallback(SettingPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, User resultList) {
        // A null user is ignored: there is no toast and no update, and the screen stays open.
        if (resultList != null) {
            AppState.setUser(resultList);
            ToastUtil.showShortToast("修改成功");
            // A non-empty headUri raises the global head-photo-changed flag before the screen
            // closes.
            if (!TextUtils.isEmpty(activity.headUri))
                AppState.isHeadPhotoChanged = true;
            activity.finish();
        }
    }

    @Override
    public void onFailure(int requestCode, int statusCode, String errorMsg) {
        // The error message is shown exactly as received.
        ToastUtil.showShortToast(errorMsg);
    }
}
