/*
 * Performs the oil fragment's delayed and refresh work on the handler's thread in response to
 * messages the fragment posts; its class comment names the two codes.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

/**
 * 100 refreshes the oil fragment's values, 300 shows its price tip dialog
 * unless the user turned it off.
 * */
class OilMessageHandler extends Handler {
    final OilFragment fragment;
    
    OilMessageHandler(OilFragment oilfragment) {
        fragment = oilfragment;
    }
    
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // Skips refreshes that arrive before onCreateView has set rootView.
                if (fragment.rootView != null) {
                    fragment.refreshDisplay();
                }

                break;
            case 300:
                // The key must match the one OilDialogDontRemindListener writes; a missing key
                // defaults to true, so the tip keeps showing until the user declines it.
                SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(
                                ((Context) (fragment.activity)));
                if (sharedpreferences.getBoolean((new StringBuilder()).append(fragment.getClass().getName()).append(".ifshowDialog").toString(),
                        true)) {
                    fragment.showTipDialog();
                }
            default:
                break;
        }
    }
}
