/* Stand-in for the Umeng update SDK (not served by any registry). The newest version is a setting on this machine:
   shared preferences "umeng_update", int "version_code" (compared with the installed versionCode), strings
   "version", "update_log" and "path" (the download URL). Unset or not newer: "no update" (status 1). The check
   answers the listener on the main thread; with only-wifi on and no wifi it answers 2. The app shows the result
   itself (auto popup off), so the popup, delta, notification and UI-style settings change nothing here. */
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {
    private static boolean onlyWifi = true;
    private static UmengUpdateListener listener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateOnlyWifi(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setRichNotification(boolean rich) {
    }

    public static void setUpdateUIStyle(int style) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        forceUpdate(context);
    }

    public static void forceUpdate(Context context) {
        final UmengUpdateListener target = listener;
        int status = 1;
        UpdateResponse response = null;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        SharedPreferences prefs = context.getSharedPreferences("umeng_update", Context.MODE_PRIVATE);
        if (onlyWifi && (network == null || network.getType() != ConnectivityManager.TYPE_WIFI)) {
            status = 2;
        } else if (prefs.getInt("version_code", 0) > installedVersion(context)) {
            status = 0;
            response = new UpdateResponse(prefs.getString("version", null), prefs.getString("update_log", ""),
                    prefs.getString("path", null));
        }
        final int answer = status;
        final UpdateResponse info = response;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onUpdateReturned(answer, info);
                }
            });
        }
    }

    private static int installedVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    /** Hands the download to the system (the browser or download manager opens the URL). */
    public static void startDownload(Context context, UpdateResponse response) {
        if (response != null && response.path != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
