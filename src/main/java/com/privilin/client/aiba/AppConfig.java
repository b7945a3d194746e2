/*
 * Holds process-wide settings as static state. A static initializer loads a native library, and
 * then the base URL and three credential strings are read once from native methods into constants.
 * The version name, version code and device identifier are cached in private statics and filled in
 * lazily from platform services when their sentinel values are found. The remaining flags are
 * plain mutable statics that other code reads and sets.
 */
package com.privilin.client.aiba;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.privilin.client.appengine.SysApp;

import java.util.Random;

public class AppConfig {

    static {
        // This block must stay above the fields that call the native getters, because Java runs
        // static initializers in textual order; if it came later, those calls would fail with
        // UnsatisfiedLinkError.
        System.loadLibrary(new String(new byte[]{
                'h', 'a', 'i', 'm', 'a'
        }));
    }

    public static native String getBasicUrl();

    public static native String getClientSecret();

    public static native String getQINIUAK();

    public static native String getQINIUSK();

    public static boolean isForcedUpdate = false;
    public static final String basicUrl = getBasicUrl();
    public static final String clientSecret = getClientSecret();
    public static final String qiniuAk = getQINIUAK();
    public static final String qiniuSk = getQINIUSK();
    public static boolean isExamSupported = false;

    private static String appVersionName = "v2.1.1";
    private static int appVersionCode = 2016061716;

    /**
     * Returns the cached name unless it is null or the sentinel "default". Otherwise it asks the
     * package manager, and a failure stores "default", so the lookup is tried again on the next
     * call.
     */
    public static String getAppVersionName() {
        if (appVersionName != null && !"default".equals(appVersionName)) {
            return appVersionName;
        } else {
            try {
                appVersionName = SysApp.getInstance().getPackageManager()
                        .getPackageInfo(SysApp.getInstance().getPackageName(), 0)
                        .versionName;
            } catch (Exception e) {
                appVersionName = "default";
            }
        }
        return appVersionName;
    }

    /**
     * Zero is the "not yet known" sentinel, and a failed lookup stores zero again so that later
     * calls retry.
     */
    public static int getAppVersionCode() {
        if (appVersionCode != 0) {
            return appVersionCode;
        } else {
            try {
                appVersionCode = SysApp.getInstance().getPackageManager()
                        .getPackageInfo(SysApp.getInstance().getPackageName(), 0)
                        .versionCode;
            } catch (Exception e) {
                appVersionCode = 0;
            }
        }
        return appVersionCode;
    }

    private static String deviceId = null;
    private static SharedPreferences preferences = null;

    /**
     * Resolves the device id once and caches it for the process.
     */
    public static String getDeviceId2() {
        if (deviceId != null)
            return deviceId;
        try {
            deviceId = ((TelephonyManager) SysApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            Random r = new Random(System.currentTimeMillis());
            deviceId = "random" + System.currentTimeMillis() + r.nextLong();
        }
        // The telephony call can return null without throwing, so this applies the same fallback;
        // for example, time 1000 and nextLong 42 give "random100042".
        if (deviceId == null) {
            Random r = new Random(System.currentTimeMillis());
            deviceId = "random" + System.currentTimeMillis() + r.nextLong();
        }
        return deviceId;
    }

    public static boolean isLogEnabled = true;
    public static boolean isNetworkEnabled = true;

}
