/*
 * Static helpers that end the running app or the signed-in session and store one preference
 * string. finishAllComponents works on the activity and service lists kept on SysApp.instance, so
 * SysApp.onCreate must have run first. exitApplication builds on it and ends the process. logout
 * only clears AppState and the push binding, leaving every screen open.
 */
package com.privilin.client.appengine;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.appengine.session.AppState;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

/**
 * Ends the session or the whole app, and keeps the car picked last.
 */
public class AppSession {

    /**
     * Save and load must use this same key, or a load returns nothing.
     */
    private static final String SELECTED_CAR = "selected_car_id";

    /** Finishes the activities and stops the services registered in SysApp. */
    public static void finishAllComponents() {
        SysApp app = SysApp.instance;
        // Loops over a copy, so the loop does not depend on the list staying unchanged while each
        // finish or stopSelf runs.
        for (Activity activity : new ArrayList<Activity>(app.activities)) {
            activity.finish();
        }
        app.activities.clear();
        for (Service service : new ArrayList<Service>(app.services)) {
            service.stopSelf();
        }
        app.services.clear();
    }

    public static void logout(Context context) {
        AppState.reset();
        XGPushManager.unregisterPush(context);
    }

    public static void exitApplication(Activity activity) {
        // Components close before terminate, because killProcess ends the process and nothing
        // after it runs.
        finishAllComponents();
        activity.finish();
        SysApp.terminate();
    }

    public static void saveSelectedCarId(Context context, String callLetter) {
        PrefsUtil.putString(SELECTED_CAR, callLetter);
    }

    public static String loadSelectedCarId(Context context) {
        // Null when no car has been saved yet.
        return PrefsUtil.getString(SELECTED_CAR, null);
    }
}
