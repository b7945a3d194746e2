package com.privilin.client.appengine;

import android.content.Context;

import com.privilin.client.callback.ConfigStore;
import com.privilin.client.callback.SettingWriter;

import org.json.JSONObject;

/**
 * A FeedBackTask that hands the reply, the request and whether a reply came to the store's method for
 * the task: for a SettingWriter -102 (news) storeFloat, -105 (summary) storeBoolean, others (-100
 * vehicle info, -112 mileage) storeInt; for a ConfigStore 23 (service password) storeValue, others
 * (-110 password) putValue.
 */
public class JsonRequestTask extends FeedBackTask {
    private final SettingWriter writer;
    private final ConfigStore config;
    private final boolean notify;

    public JsonRequestTask(Context context, SettingWriter writer, int taskType, JSONObject request, boolean notify, boolean silent) {
        this(context, writer, null, taskType, request, notify, silent);
    }

    public JsonRequestTask(Context context, ConfigStore config, int taskType, JSONObject request, boolean notify, boolean silent) {
        this(context, null, config, taskType, request, notify, silent);
    }

    /**
     * notify: hand the reply to the store; silent: no toast when no reply came.
     */
    private JsonRequestTask(Context context, SettingWriter writer, ConfigStore config, int taskType, JSONObject request, boolean notify, boolean silent) {
        super(context);
        setCallback(null, taskType, request, silent);
        this.writer = writer;
        this.config = config;
        this.notify = notify;
    }

    @Override
    protected void onPostExecute(String result) {
        boolean replied = replied(result);
        if (!notify) {
            return;
        }
        if (writer != null) {
            if (taskType == -102) {
                writer.storeFloat(result, extra, replied);
            } else if (taskType == -105) {
                writer.storeBoolean(result, extra, replied);
            } else {
                writer.storeInt(result, extra, replied);
            }
        } else if (taskType == 23) {
            config.storeValue(result, extra, replied);
        } else {
            config.putValue(result, extra, replied);
        }
    }
}
