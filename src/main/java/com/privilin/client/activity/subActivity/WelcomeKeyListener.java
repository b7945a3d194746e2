package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Key listener for pop dialogs
class WelcomeKeyListener implements DialogInterface.OnKeyListener {

    /**
     * Key listener for the welcome screen's dialogs that swallows every key, back included, so
     * keys cannot close them.
     */
    final WelcomeActivity activity;

    WelcomeKeyListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // True means the dialog never acts on a key itself.
        return true;
    }
}
