/* Stand-in for the Tencent XG push SDK (not served by any registry). Registration keeps a device token on this
   machine (shared preferences "xg_push") and answers with it; a test delivers a pass-through message with
   deliverTextMessage, which reaches the app's XGPushBaseReceiver while the device is registered. */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class XGPushManager {
    private XGPushManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }

    private static void broadcast(Context context, String kind, String key, String value) {
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.KIND, kind).putExtra(key, value));
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String token = prefs(context).getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        prefs(context).edit().putString("token", token).putString("account", account).apply();
        callback.onSuccess(token, 0);
        broadcast(context, "register", XGPushBaseReceiver.TOKEN, token);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().clear().apply();
        broadcast(context, "unregister", XGPushBaseReceiver.TOKEN, null);
    }

    public static void onActivityStoped(Activity activity) {
    }

    /** What the push server does: returns false (nothing sent) when this device isn't registered. */
    public static boolean deliverTextMessage(Context context, String content) {
        if (prefs(context).getString("token", null) == null) {
            return false;
        }
        broadcast(context, "text", XGPushBaseReceiver.CONTENT, content);
        return true;
    }
}
