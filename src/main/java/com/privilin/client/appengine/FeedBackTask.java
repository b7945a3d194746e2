package com.privilin.client.appengine;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.privilin.client.callback.CarStore;
import com.privilin.client.view.ToastUtils;

/**
 * Posts one older-API request off the main thread; its parameters are the URL, the JSON body and the
 * content type (null for JSON). Task 1 (login, trade detail) and task 15 (fence) hand the reply to
 * putObject with the object they were given; every other task to putInt with its number.
 */
public class FeedBackTask extends AsyncTask<String, Void, String> {
    private final Context context;
    private CarStore store;
    int taskType;
    Object extra;
    private boolean silent;
    private String url;

    public FeedBackTask(Context context) {
        this.context = context;
    }

    public void setCallback(CarStore store) {
        setCallback(store, 0);
    }

    public void setCallback(CarStore store, int taskType) {
        setCallback(store, taskType, null, false);
    }

    /**
     * The URL to post to, instead of the task's first parameter.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Unless silent, a request that gets no reply shows a toast.
     */
    public void setCallback(CarStore store, int taskType, Object extra, boolean silent) {
        this.store = store;
        this.taskType = taskType;
        this.extra = extra;
        this.silent = silent;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpUtil.httpPostEncrypted(url != null ? url : params[0], params[1], params[2]);
    }

    /**
     * Whether a reply came; unless silent, a toast tells when none did.
     */
    final boolean replied(String result) {
        if (TextUtils.isEmpty(result) && !silent) {
            ToastUtils.showShort(context, "网络连接失败，请检查网络");
        }
        return !TextUtils.isEmpty(result);
    }

    @Override
    protected void onPostExecute(String result) {
        replied(result);
        if (store == null) {
            return;
        }
        if (taskType == 1 || taskType == 15) {
            store.putObject(result, extra);
        } else {
            store.putInt(result, taskType);
        }
    }
}
