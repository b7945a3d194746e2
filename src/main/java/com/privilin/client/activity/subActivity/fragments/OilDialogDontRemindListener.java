/*
 * Negative-button listener for the oil tip dialog that dismisses it and stores false under the
 * fragment's class name plus ".ifshowDialog", the flag message 300 checks before showing the tip.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class OilDialogDontRemindListener implements DialogInterface.OnClickListener {
    final OilFragment fragment;
    
    OilDialogDontRemindListener(OilFragment oilfragment) {
        fragment = oilfragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(fragment.activity).edit();
        String name = fragment.getClass().getName() + ".ifshowDialog";
        edit.putBoolean(name, false);
        // commit writes synchronously, so the flag is already stored before any later check reads
        // it.
        edit.commit();
    }
}
