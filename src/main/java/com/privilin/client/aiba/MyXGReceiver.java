/*
 * Handles callbacks from the XG push SDK. Most callbacks are empty: a notification click only logs
 * its content, and a registration result logs the token. Pass-through text messages are turned
 * into a system notification that opens MainActivity when an API instance exists and the user has
 * a uid, and WelcomeActivity otherwise. The intent carries the "fromXG" flag so the opened
 * activity can tell it was started from a push.
 */
package com.privilin.client.aiba;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.client.aiba.activity.WelcomeActivity;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MyXGReceiver extends XGPushBaseReceiver {

    @Override
    public void onDeleteTagResult(Context arg0, int arg1, String arg2) {

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // Both arguments are guarded because the SDK may deliver nulls, and the content is read
        // right after.
        if (context == null || message == null) {
            return;
        }
        LogUtil.logWarning("示例应用－－－－－－－－－－－－－－－－" + message.getContent());
        if (message.getActionType() != 0
                && message.getActionType() == 2) {
        }
    }

    @Override
    public void onNotifactionShowedResult(Context arg0, XGPushShowedResult arg1) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Only the token is logged; errorCode is not checked, so a failed registration produces no
        // log unless a result object is present.
        if (message != null)
            LogUtil.logError("xgPushRegisterResult=>token:" + message.getToken());
    }

    @Override
    public void onSetTagResult(Context arg0, int arg1, String arg2) {
    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        if (message == null)
            return;
        final String content = message.getContent();
        LogUtil.logWarning("xg onTextMessage=>" + content);

        if (content != null) {
            try {

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification();
                notification.icon = R.drawable.icon_notification; // 通知栏图标
                notification.tickerText = content; // 通知转动的消息文字,状态栏上的滚动字母
                notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
                // 设置通知的事件消息
                final CharSequence contentTitle = "示例应用"; // 通知栏标题
                final CharSequence contentText = content; // 通知栏内容
                Intent notificationIntent = null;
                // The choice of target depends on live session state at the moment the message
                // arrives, not when the notification is tapped.
                if (ApiRequest.instance != null
                        && AppState.getUser().uid != null) {
                    notificationIntent = new Intent(context, MainActivity.class); // 点击该通知后要跳转的Activity
                } else {
                    notificationIntent = new Intent(context, WelcomeActivity.class);
                }
                notificationIntent.putExtra("fromXG", true);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                // message and replaces its extras, so the latest intent always wins.
                final PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = contentItent;
                // 把Notification传递给NotificationManager
                Notification.Builder builder = new Notification.Builder(context);
                notification = builder
                        .setAutoCancel(true)
                        .setDefaults(
                                Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                        .setContentTitle(contentTitle).setContentText(contentText)
                        .setContentIntent(contentItent)
                        .setSmallIcon(R.drawable.ic_launcher).setWhen(System
                                .currentTimeMillis()).getNotification();

                // Every message uses the fixed id 0, so a new push replaces the previous one; at
                // most one notification from this receiver is shown at a time.
                notificationManager.cancel(0);
                notificationManager.notify(0, notification);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtil.logWarning(ex.getMessage());
            }
        }

    }

    @Override
    public void onUnregisterResult(Context arg0, int arg1) {
    }

}
