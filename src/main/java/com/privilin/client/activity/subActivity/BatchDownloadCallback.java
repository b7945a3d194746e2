/*
 * Handles the answer to a batch-download confirmation: a yes starts the offline map of each listed
 * city, and either answer refreshes the lists with false.
 */
package com.privilin.client.activity.subActivity;

import com.baidu.mapapi.map.MKOLUpdateElement;

import java.util.ArrayList;

class BatchDownloadCallback implements OfflineManagerActivity.ConfirmCallback {

    final OfflineManagerActivity activity;
    final ArrayList list;

    BatchDownloadCallback(final OfflineManagerActivity activity, final ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onResult(boolean yes) {
        if (yes) {
            // The raw list is cast element by element, so any entry that is not an
            // MKOLUpdateElement throws ClassCastException.
            for (Object obj : list) {
                activity.offlineMap.start(((MKOLUpdateElement) obj).cityID);
            }
        }
        activity.refreshLists(false);
    }
}
