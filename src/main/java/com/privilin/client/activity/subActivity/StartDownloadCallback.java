/*
 * Result of the mobile-network prompt raised by StartDownloadClickListener: a yes starts that
 * listener's city and notifies the download adapter, and a no does nothing.
 */
package com.privilin.client.activity.subActivity;

class StartDownloadCallback implements OfflineManagerActivity.ConfirmCallback {

    final StartDownloadClickListener listener;
    StartDownloadCallback(StartDownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean yes) {
        if (yes) {
            listener.activity.offlineMap.start(listener.element.cityID);
            listener.activity.downloadAdapter.notifyDataSetChanged();
        }
    }
}
