/*
 * Item click handler for the trade record list. It ignores rows of view type 1, stores the clicked
 * entry as the activity's selection, and asks ServiceApi for that order's details, showing the
 * title progress bar when the request starts.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;
import android.widget.AdapterView;

import com.privilin.client.util.ServiceApi;
import com.privilin.moofun.R;

// TradeAdapter item click listener
class TradeRecordItemClickListener implements AdapterView.OnItemClickListener {

    final TradeRecordActivity activity;

    TradeRecordItemClickListener(TradeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // The cast assumes the list is backed by TradeAdapter; any other adapter would throw
        // ClassCastException here.
        TradeRecordActivity.TradeAdapter adapter = (TradeRecordActivity.TradeAdapter) adapterView.getAdapter();

        if (adapter.getItemViewType(position) == 1) {
            // Items of view type 1 are not handled
            return;
        }
        // Stored before the query. TradeRecordPopupDismissListener sets it back to null when the
        // popup closes.
        activity.selectedEntry = adapter.getItem(position);

        // Query order detail by order id
        int result = ServiceApi.queryTradeDetail(activity, activity, activity.selectedEntry.trade.orderId, 1, activity.selectedEntry);
        // A result of 0 means the request went out; any other value leaves the bar hidden.
        if (result == 0) {
            // Show progress bar
            activity.findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
        }
    }
}
