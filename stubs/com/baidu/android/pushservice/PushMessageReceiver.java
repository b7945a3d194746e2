/* Stand-in for the Baidu push SDK (not served by any registry): the app's receiver, declared in the manifest for
   ACTION, gets the stand-in's broadcasts (see PushManager) as these callbacks. */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.baidu.android.pushservice.action.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra("kind");
        String requestId = intent.getStringExtra("request_id");
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        String custom = intent.getStringExtra("custom_content");
        if ("bind".equals(kind)) {
            onBind(context, 0, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                    intent.getStringExtra("channel_id"), requestId);
        } else if ("set_tags".equals(kind)) {
            // Tags always come back all set with error code 0; the SDK can report an error and the
            // tags that failed.
            onSetTags(context, 0, intent.getStringArrayListExtra("tags"), new ArrayList<String>(), requestId);
        } else if ("message".equals(kind)) {
            onMessage(context, intent.getStringExtra("message"), custom);
        } else if ("arrived".equals(kind)) {
            onNotificationArrived(context, title, description, custom);
        } else if ("clicked".equals(kind)) {
            onNotificationClicked(context, title, description, custom);
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    /**
     * No broadcast leads to onUnbind, onDelTags or onListTags, which the SDK calls after
     * unbinding, deleting or listing tags.
     */
    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
