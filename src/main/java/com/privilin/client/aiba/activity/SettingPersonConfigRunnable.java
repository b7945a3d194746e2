/*
 * Runnable for the personal settings screen that recursively deletes the media directory returned
 * by AppUtils.getMediaDir.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.util.AppUtils;

class SettingPersonConfigRunnable implements Runnable {
    final SettingPersonActivity activity;

    SettingPersonConfigRunnable(SettingPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.deleteRecursively(AppUtils.getMediaDir());
    }
}
