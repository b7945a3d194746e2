/* Stand-in for the Baidu push SDK (not served by any registry). startWork binds this device, keeping its user and
   channel ids on this machine (shared preferences "baidu_push"), and answers the app's PushMessageReceiver with
   them; tags are kept there too. A test delivers a push with deliverMessage (pass-through) or deliverNotification
   (posts a notification whose tap reaches the receiver as a click); both reach the receiver only while bound. */
package com.baidu.android.pushservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public final class PushManager {
    private static CustomPushNotificationBuilder builder;
    private static int notificationId;

    private PushManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
    }

    private static Intent intent(Context context, String kind) {
        return new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName()).putExtra("kind", kind)
                .putExtra("request_id", UUID.randomUUID().toString());
    }

    private static String newId() {
        return String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        String userId = prefs.getString("user_id", newId());
        String channelId = prefs.getString("channel_id", newId());
        prefs.edit().putString("app_id", apiKey).putString("user_id", userId).putString("channel_id", channelId)
                .apply();
        context.sendBroadcast(intent(context, "bind").putExtra("app_id", apiKey).putExtra("user_id", userId)
                .putExtra("channel_id", channelId));
    }

    public static void enableLbs(Context context) {
    }

    public static void setTags(Context context, List<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
        context.sendBroadcast(intent(context, "set_tags").putStringArrayListExtra("tags", new ArrayList<>(tags)));
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder notificationBuilder) {
        builder = notificationBuilder;
    }

    private static boolean bound(Context context) {
        return prefs(context).contains("channel_id");
    }

    /** A pass-through message (JSON text); returns false (nothing sent) when this device isn't bound. */
    public static boolean deliverMessage(Context context, String message, String customContent) {
        if (!bound(context)) {
            return false;
        }
        context.sendBroadcast(intent(context, "message").putExtra("message", message)
                .putExtra("custom_content", customContent));
        return true;
    }

    /** A notification: shown in the status bar (its tap reaches the receiver) and reported as arrived. */
    public static boolean deliverNotification(Context context, String title, String description, String customContent) {
        if (!bound(context)) {
            return false;
        }
        Intent clicked = intent(context, "clicked").putExtra("title", title).putExtra("description", description)
                .putExtra("custom_content", customContent);
        int id = ++notificationId;
        PendingIntent onClick = PendingIntent.getBroadcast(context, id, clicked,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        CustomPushNotificationBuilder b = builder != null ? builder : new CustomPushNotificationBuilder(0, 0, 0, 0);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(id, b.build(context, title, description, onClick));
        context.sendBroadcast(new Intent(clicked).putExtra("kind", "arrived"));
        return true;
    }
}
