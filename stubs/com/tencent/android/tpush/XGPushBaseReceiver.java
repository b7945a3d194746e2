/* Stand-in for the Tencent XG push SDK (not served by any registry): the app's receiver, declared in the manifest
   for ACTION, gets the stand-in's broadcasts (see XGPushManager) as these callbacks. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String KIND = "kind", TOKEN = "token", CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "register", "unregister" and "text" kinds are dispatched, each with error code
        // 0, and any other kind is ignored. The tag and notification callbacks are never called
        // here, unlike the XG SDK, which also reports tag and notification results to them.
        String kind = intent.getStringExtra(KIND);
        if ("register".equals(kind)) {
            onRegisterResult(context, 0, new XGPushRegisterResult(intent.getStringExtra(TOKEN)));
        } else if ("unregister".equals(kind)) {
            onUnregisterResult(context, 0);
        } else if ("text".equals(kind)) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(CONTENT)));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tag);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
