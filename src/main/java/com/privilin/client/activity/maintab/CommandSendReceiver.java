/*
 * Passes every broadcast it receives to its fragment's refresh and ignores the intent's action and
 * extras, so the registration decides which broadcasts trigger a reload.
 */
package com.privilin.client.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 发送广播接收者
 * 
 */
class CommandSendReceiver extends BroadcastReceiver {
    final CommandSendFragment fragment;

    CommandSendReceiver(CommandSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refresh();
    }
}
