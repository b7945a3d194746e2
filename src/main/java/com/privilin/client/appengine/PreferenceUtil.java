package com.privilin.client.appengine;

import android.content.Context;

import com.privilin.client.aiba.util.PrefsUtil;

/**
 * The plate of the car last picked on the car list, kept across runs.
 */
public class PreferenceUtil {

    private static final String LAST_PLATE = "last_plate";

    public static void saveLastPlate(Context context, String plate) {
        PrefsUtil.putString(LAST_PLATE, plate);
    }

    public static String getLastPlate(Context context) {
        return PrefsUtil.getString(LAST_PLATE, null);
    }
}
