/*
 * Click handler for an action in a trade record row. It sends a cancel request for that entry's
 * order through ServiceApi with the activity as both context and callback target, and shows the
 * row's progress bar if the request is accepted.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.privilin.client.util.ServiceApi;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

// Sends the cancel request for a trade entry
class TradeRecordActionClickListener implements View.OnClickListener {

    final TradeRecordActivity activity;
    final TradeRecordActivity.ListEntry item;
    final View view;

    TradeRecordActionClickListener(TradeRecordActivity activity, TradeRecordActivity.ListEntry item, View view) {
        this.activity = activity;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The constant 12 is passed as it stands. Only a return value of 0 leads to the progress
        // bar being shown.
        int result = ServiceApi.cancelTrade(activity, activity, item.trade.orderId, 12);
        if (result == 0) {
            // Looks up the bar in the row view given at construction, not in v, so the bar appears
            // in that entry's own row.
            view.findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
        }
    }
}
