/*
 * Completion callback for a Qiniu upload of a new avatar: on success it stores the returned key as
 * the activity's headUri and shows the local file in the avatar view. Every outcome closes the
 * loading dialogs, and each failure shows an upload-failed toast.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.image.ImageLoaderHelper;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.view.LoadingDialogs;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCompleteHandler implements UpCompletionHandler {
    final SettingPersonActivity activity;
    final String path;

    UploadCompleteHandler(SettingPersonActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
        // A missing response info or body counts as failure before the status code is read.
        if (responseInfo == null || response == null) {
            LoadingDialogs.dismissAll();
            ToastUtil.showShortToast("上传失败");
        } else {
            if (responseInfo.statusCode == 200) {
                try {
                    // A 200 reply without a "key" field is turned into a JSONException, so it
                    // takes the same failure path as a malformed body.
                    String k = response.has("key") ? response.getString("key") : null;
                    if (k == null) {
                        throw new JSONException("没有key");
                    }
                    LogUtil.logWarning(k);
                    activity.headUri = k;
                    ImageLoaderHelper.displayImage("file://" + path, activity.avatarView);
                    LoadingDialogs.dismissAll();
                } catch (JSONException e) {
                    LoadingDialogs.dismissAll();
                    ToastUtil.showShortToast("上传失败");
                }
            } else {
                LoadingDialogs.dismissAll();
                // Status code and error text are logged only on this non-200 path.
                LogUtil.logWarning("responseInfo.statusCode = > " + responseInfo.statusCode);
                LogUtil.logWarning("responseInfo.error = > " + responseInfo.error);
                ToastUtil.showShortToast("上传失败");
            }
        }
    }
}
