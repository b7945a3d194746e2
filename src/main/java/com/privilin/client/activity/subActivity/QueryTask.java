/*
 * Posts the activity's plate, frame and engine numbers through postQuery off the main thread, then
 * back on the main thread closes every loading dialog and lets the activity parse the reply. A
 * missing reply or a nonzero code shows the server's message or a fixed error, an empty list shows
 * a no-records toast, and any other list goes to showViolationList. The params given to execute
 * are never read.
 */
package com.privilin.client.activity.subActivity;

import android.os.AsyncTask;

import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;

import java.util.List;

/** 违章查询：在后台提交查询，回到界面后显示违章列表或服务返回的提示 */
class QueryTask extends AsyncTask<String, Integer, String> {

    final PeccancyActivity activity;

    QueryTask(PeccancyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return activity.postQuery(activity.plateNo, activity.frameNum, activity.engineNum);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String content) {
        LoadingDialogs.dismissAll();
        PeccancyActivity.QueryResult result = content == null ? null : activity.parseResult(content);
        if (result == null || result.code != 0) {
            ToastUtils.showShort(activity, result == null || result.message == null ? "查询违章出错" : result.message);
            return;
        }
        List<PeccancyActivity.ViolationRecord> records = activity.parseViolations(content);
        if (records == null || records.isEmpty()) {
            ToastUtils.showShort(activity, "暂无违章记录");
        } else {
            activity.showViolationList(records);
        }
    }
}
