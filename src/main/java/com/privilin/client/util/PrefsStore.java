/*
 * Persists small app values in two preference stores: a private file named PREFERENCE for VR_TIME
 * and CUSTOM, and the default shared preferences for flags, integer pairs and per-customer lock
 * and error-count values. Each writer commits synchronously and ignores the commit result.
 */
package com.privilin.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privilin.client.appengine.session.AppState;

import java.util.Date;

public class PrefsStore {
	/**
	 * The date is stored as the string from AppUtils.formatDate. A failing putString is swallowed,
	 * and the commit still runs.
	 */
	public static void saveVrTime(Context context, Date vrTime) {
		SharedPreferences store = context.getSharedPreferences("PREFERENCE",
				Context.MODE_PRIVATE);
		String vrTimeStr = AppUtils.formatDate(vrTime);
		SharedPreferences.Editor storeEditor = store.edit();
		try {
			storeEditor.putString("VR_TIME", vrTimeStr);
		} catch (Exception ex) {
		}
		storeEditor.commit();
	}

	public static void saveCustom(Context context, String custom) {
		SharedPreferences store = context.getSharedPreferences("PREFERENCE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor storeEditor = store.edit();
		storeEditor.putString("CUSTOM", custom);
		storeEditor.commit();
	}
	
	private static String guideFlagKey = "guideShowFlag";
	public static void setBooleanPref(Context context, String filedName, boolean value){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit(); 
        editor.putBoolean(filedName, value);
        editor.commit();
	}
	/**
	 * A missing key reads as false.
	 */
	public static boolean getBooleanPref(Context context, String filedName)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context); 
        return pref.getBoolean(filedName, false);
    }
	
	/**
	 * Stored as one "x,y" string; for example, x=3 and y=-4 give "3,-4".
	 */
	public static void savePair(Context context, String filedName, int x, int y){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit(); 
        String pair = x + "," +y;
        editor.putString(filedName, pair);
        editor.commit();
	}
	/**
	 * Splits the stored string at the comma and parses both halves, so "3,-4" returns {3, -4}. An
	 * unset key falls back to the built-in default pair, and a malformed value throws
	 * NumberFormatException.
	 */
	public static int[] getPair(Context context, String filedName)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context); 
        int[] result = null;
        String pair = pref.getString(filedName, "22680000,11456000");
        result = new int[2];        
        result[0] = Integer.parseInt(pair.split(",")[0]);
        result[1] = Integer.parseInt(pair.split(",")[1]);
        return result;
    }
	
	/**
	 * The key is suffixed with the current customer ID, so each user has their own entry.
	 * AppState.getUserInfo() must be non-null here and in the other per-customer methods.
	 */
	public static void saveLockPwdTime(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String timeStr = AppUtils.formatDate(new Date());
        SharedPreferences.Editor editor = pref.edit(); 
        editor.putString("lock_pwd_time" + AppState.getUserInfo().getUser().getCustomerId(), timeStr);
        editor.commit();
	}
	public static Date getLockPwdTime(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String timeStr = pref.getString("lock_pwd_time" + AppState.getUserInfo().getUser().getCustomerId(), "");
        // When there is no entry, the result is null rather than a parse of the empty string.
        return timeStr.equals("") ? null : AppUtils.parseDate(timeStr);
	}
	
	public static void saveServicePwdErrorCount(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit(); 
        // The stored value is AppState.servicePwdErrorCount.
        editor.putInt("service_pwd_error_count" + AppState.getUserInfo().getUser().getCustomerId(), AppState.servicePwdErrorCount);
        editor.commit();
	}
	
	public static int getServicePwdErrorCount(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when no count has been saved for this customer.
        return pref.getInt("service_pwd_error_count" + AppState.getUserInfo().getUser().getCustomerId(), 0);
	}
}
