/*
 * Calls refreshMarkers on AiBaFoursMapFragment when message 0 arrives; messages with any other
 * what code are ignored.
 */
package com.privilin.client.aiba.fragment;

import android.os.Handler;
import android.os.Message;

class FoursMapHandler extends Handler {
    final AiBaFoursMapFragment fragment;

    FoursMapHandler(AiBaFoursMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                fragment.refreshMarkers();
                break;
        }
    }
}
