/*
 * Broadcast receiver that calls CommanLogActivity.onRefresh on every broadcast it gets, ignoring
 * the intent's action and extras.
 */
package com.privilin.client.activity.subActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommanLogReceiver extends BroadcastReceiver {
    final CommanLogActivity activity;

    CommanLogReceiver(CommanLogActivity commanLogActivity) {
        this.activity = commanLogActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onRefresh();
    }
}
