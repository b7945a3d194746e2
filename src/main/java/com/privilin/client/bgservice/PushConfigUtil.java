/*
 * Reads one string from the app manifest's meta-data and keeps push-binding state in the default
 * shared preferences. It also splits a comma-separated string and reads a stored log text. The
 * methods share no state except the default preference file: the bind flag, the push user ids and
 * the log text are all read from or written to it.
 */
package com.privilin.client.bgservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.privilin.client.bean.BdPushUserBean;

import java.util.ArrayList;
import java.util.List;

public class PushConfigUtil {
    public static String EMPTY_TEXT = "";
    /**
     * Returns null when the context or key is null, when the package lookup fails, when there is
     * no meta-data, or when the key is absent or its value is not a string.
     */
    public static String getMetaDataString(Context context, String key) {
        Object value = null;
        if(context != null && key != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                // Flag 128 is PackageManager.GET_META_DATA. Without it, applicationInfo.metaData
                // is not filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
                Bundle metaData;
                if(applicationInfo != null) {
                    metaData = applicationInfo.metaData;
                } else {
                    metaData = null;
                }

                if(metaData != null) {
                    value = metaData.getString(key);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is ignored on purpose, so the method falls through and returns
                // null.
                ;
            }
        }

        return (String)value;
    }

    /**
     * Stores "ok" or "not" under "bind_flag". Anything that reads this key must compare against
     * these exact strings. commit() writes synchronously before the method returns.
     */
    public static void saveBindFlag(Context context, boolean bound) {
        String flag;
        if(bound) {
            flag = "ok";
        } else {
            flag = "not";
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("bind_flag", flag);
        editor.commit();
    }

    /**
     * With a null bean the editor commits with no changes, so any earlier appid, channelid and
     * userId values stay as they were.
     */
    public static void savePushUser(Context context, BdPushUserBean bean) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if(bean != null) {
            editor.putString("appid", bean.getAppiid());
            editor.putString("channelid", bean.getChannelid());
            editor.putString("userId", bean.getUserid());
        }

        editor.commit();
    }

    /**
     * Null or empty input gives null, not an empty list. Empty pieces are kept: "a,,b" gives ["a",
     * "", "b"], and "a," gives ["a", ""].
     */
    public static List<String> splitCommaList(String text) {
        ArrayList<String> list;
        if(text != null && !text.equals("")) {
            list = new ArrayList<String>();
            // 44 is the char code of ','. Each loop pass cuts the text before the comma off into
            // the list and continues with the rest.
            int commaIndex = text.indexOf(44);

            while(commaIndex != -1) {
                list.add(text.substring(0, commaIndex));
                text = text.substring(commaIndex + 1);
                commaIndex = text.indexOf(44);
            }

            // Whatever follows the last comma, or the whole text if there was no comma, is always
            // added as the final element.
            list.add(text);
        } else {
            list = null;
        }

        return list;
    }

    public static String getLogText(Context context) {
        // Returns "" when nothing has been stored under "log_text".
        return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
    }
}
