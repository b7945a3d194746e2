/* Stand-in for the Baidu push SDK (not served by any registry): how the stand-in's notifications look
   (see PushManager.deliverNotification). */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class CustomPushNotificationBuilder {
    private int flags, defaults, statusbarIcon;

    /**
     * The layout and view ids are ignored: notifications here use the platform's standard look,
     * not the SDK's custom layout.
     */
    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
    }

    public void setNotificationFlags(int flags) {
        this.flags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        this.defaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawable) {
    }

    Notification build(Context context, String title, String description, PendingIntent onClick) {
        Notification notification = new Notification.Builder(context).setSmallIcon(statusbarIcon != 0 ? statusbarIcon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(description).setDefaults(defaults)
                .setContentIntent(onClick).getNotification();
        notification.flags |= flags;
        return notification;
    }
}
