/*
 * Receives the outcome of one Qiniu upload that OrderThirdStep started for filePath. A 200 reply
 * carrying a key is a success: in replace mode the key goes to step.uploadedKey, otherwise it is
 * stored per path in the activity's maps and the item is marked done. Any other outcome closes the
 * loading dialogs, shows a toast and marks the item failed. Each branch lowers step.pendingUploads
 * by exactly one, so every finished upload is subtracted once.
 */
package com.privilin.client.aiba.fragment;

import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.view.LoadingDialogs;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

class QiniuUploadCompletionHandler implements UpCompletionHandler {
    final OrderThirdStep step;
    final String filePath;
    /**
     * True when the upload fills the single uploadedKey on the step rather than adding an entry
     * for filePath.
     */
    final boolean replace;

    QiniuUploadCompletionHandler(OrderThirdStep orderThirdStep, String path, boolean replace) {
        this.step = orderThirdStep;
        this.filePath = path;
        this.replace = replace;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // With info or response missing there is no status to test, so the details go to a
        // timestamped qiniu-<millis>.log file before the failure steps.
        if (info == null || response == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("time:").append(Calendar.getInstance().getTime().toString()).append("\n");
            sb.append("responseInfo:").append(info != null ? info.toString() : null).append("\n");
            sb.append("jsonObject:").append(response);
            AppUtils.writeLogFile(sb.toString(), "qiniu-" + System.currentTimeMillis() + ".log");

            LoadingDialogs.dismissAll();
            ToastUtil.showShortToast("上传失败");
            step.setUploadState(filePath, false, true);
            step.pendingUploads--;
            return;
        }

        if (info.statusCode == 200) {
            try {
                String k = null;
                if (response.has("key")) {
                    k = response.getString("key");
                }
                // A reply without a key is turned into a JSONException so the catch below runs the
                // same failure steps.
                if (k == null) {
                    throw new JSONException("没有key");
                }

                LogUtil.logWarning(k);

                // The replace branch neither calls setUploadState nor dismisses dialogs; it only
                // records the key.
                if (replace) {
                    step.uploadedKey = k;

                    step.pendingUploads--;
                } else {
                    step.activity.uploadedKeys.put(filePath, k);
                    step.activity.uploadedFlags.put(filePath, true);
                    // The last argument is false here and true in every failure branch.
                    step.setUploadState(filePath, false, false);

                    LogUtil.logWarning("path-" + filePath + "===key-" + k);
                    step.pendingUploads--;

                }
            } catch (JSONException e) {
                LoadingDialogs.dismissAll();
                ToastUtil.showShortToast("上传失败");
                step.setUploadState(filePath, false, true);
                step.pendingUploads--;
            }
        } else {
            // Non-200 status: the code and error are logged, then the same failure steps follow.
            LoadingDialogs.dismissAll();

            LogUtil.logWarning("responseInfo.statusCode = > " + info.statusCode);
            LogUtil.logWarning("responseInfo.statusCode = > " + info.error);
            ToastUtil.showShortToast("上传失败");
            step.setUploadState(filePath, false, true);
            step.pendingUploads--;
        }
    }

}
