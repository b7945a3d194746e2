/*
 * Runs off the UI thread to fetch the contact count for the selected vehicle, and reports to the
 * activity's uiHandler by message code, which ContactHandler maps to UI work. Code 4 means no call
 * letter; 2 and 3 show and hide loading; 1 redraws the cloud count. Results go into
 * AppState.cloudContactCount and the activity's lastStamp and uploadVersion fields before message
 * 1 is sent.
 */
package com.privilin.client.activity.subActivity;

import android.text.TextUtils;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.ServiceApi;

import org.json.JSONObject;

/**
 * 查询云端状态线程
 */
class CallLetterThread extends Thread {
    final ContactManagerActivity activity;

    CallLetterThread(ContactManagerActivity contactManagerActivity) {
        this.activity = contactManagerActivity;
    }

    @Override
    public void run() {
        String callLetter = null;
        try {
            // Any exception here leaves callLetter null, which takes the message-4 path.
            callLetter = AppState.getSelectedVehicle().getCallLetter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(callLetter)) {
            activity.uiHandler.sendEmptyMessage(4);
        } else {
            activity.uiHandler.sendEmptyMessage(2);
            String str = ServiceApi.queryContactCount(activity, callLetter);
            JSONObject jo = ServiceApi.getDataObject(activity, str, false);
            if (jo != null) {
                try {
                    // totalCount and lastStamp each sit in their own try, so a missing key does
                    // not stop the other reads.
                    try {
                        AppState.cloudContactCount = jo.getInt("totalCount");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        activity.lastStamp = jo.getString("lastStamp");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jo.getString("customerId");
                    activity.uploadVersion = jo.getString("uploadVersion");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AppState.hasFence = true;
            // Messages 1 and 3 go out even when jo is null, so loading is always hidden and the
            // views are redrawn from whatever values are already held.
            activity.uiHandler.sendEmptyMessage(1);
            activity.uiHandler.sendEmptyMessage(3);
        }
    }
}
