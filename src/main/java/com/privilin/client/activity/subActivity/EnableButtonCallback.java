/*
 * Handles the confirmation result for one city's download: a yes starts the download through the
 * activity with the holder's cityItem and cityView, and a no re-enables cityView so it can be
 * clicked again.
 */
package com.privilin.client.activity.subActivity;

class EnableButtonCallback implements OfflineManagerActivity.ConfirmCallback {

    final OfflineManagerActivity.CityDownloadClickListener holder;

    EnableButtonCallback(final OfflineManagerActivity.CityDownloadClickListener holder) {
        this.holder = holder;
    }


    @Override
    public void onResult(boolean yes) {
        if (yes) {
            holder.activity.startDownload(holder.cityItem, holder.cityView);
        } else {
            holder.cityView.setEnabled(true);
        }
    }
}
