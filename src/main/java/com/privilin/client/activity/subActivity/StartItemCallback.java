/*
 * Result of the mobile-network prompt raised by StartItemClickListener: a yes starts that
 * listener's city and notifies the same DownloadAdapter, and a no does nothing.
 */
package com.privilin.client.activity.subActivity;

class StartItemCallback implements OfflineManagerActivity.ConfirmCallback {

    final StartItemClickListener listener;

    StartItemCallback(StartItemClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onResult(boolean yes) {
        if (yes) {
            listener.holder.activity.offlineMap.start(listener.element.cityID);
            listener.holder.notifyDataSetChanged();
        }
    }
}
