/*
 * Receives the result of one image upload to Qiniu storage for the evaluate fragment and is bound
 * to the local file path it uploaded. On success the returned key is stored under that path. Every
 * outcome updates the image's state and decrements pendingUploads exactly once, so the counter
 * reaches zero once every started upload has reported back.
 */
package com.privilin.client.aiba.fragment;

import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.view.LoadingDialogs;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluateUploadCompletionHandler implements UpCompletionHandler {
	final EvaluateFragment evaluateFragment;
	final String filePath;

	EvaluateUploadCompletionHandler(EvaluateFragment fragment, String path) {
		evaluateFragment = fragment;
		filePath = path;
	}

	@Override public void complete(String uploadKey, ResponseInfo responseInfo, JSONObject response) {
		if (null == responseInfo || null == response) {// 七牛不可用
			LoadingDialogs.dismissAll();
			ToastUtil.showShortToast("上传失败");
			evaluateFragment.updateImageState(filePath, false, true);
			evaluateFragment.pendingUploads--;
			return;
		}

		// Only status 200 counts as success, and the response must also carry a non-null key, or
		// the catch block handles it as a failure.
		if (responseInfo.statusCode == 200) {
			try {
				String str = null;
				if (response.has("key")) str = response.getString("key");
				if (str == null) throw new JSONException("没有key");
				LogUtil.logWarning(str);
				// Unlike the failure paths, success leaves the loading dialogs open and passes
				// false as the last state flag.
				evaluateFragment.uploadedKeys.put(filePath, str);
				evaluateFragment.updateImageState(filePath, false, false);
				LogUtil.logWarning("path-" + filePath + "===key-" + str);
				evaluateFragment.pendingUploads = (evaluateFragment.pendingUploads - 1);
			} catch (JSONException e1) {
				LoadingDialogs.dismissAll();
				ToastUtil.showShortToast("上传失败");
				evaluateFragment.updateImageState(filePath, false, true);
				evaluateFragment.pendingUploads = (evaluateFragment.pendingUploads - 1);
				return;
			}
			return;
		} else {
			LoadingDialogs.dismissAll();
			LogUtil.logWarning("responseInfo.statusCode = > " + responseInfo.statusCode);
			LogUtil.logWarning("responseInfo.error = > " + responseInfo.error);
			ToastUtil.showShortToast("上传失败");
			evaluateFragment.updateImageState(filePath, false, true);
			evaluateFragment.pendingUploads = (evaluateFragment.pendingUploads - 1);
			return;
		}
	}
}
