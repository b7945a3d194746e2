/*
 * Click handler that traces the click and closes the trade record activity's popup window.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

// Closes the TradeRecordActivity popup
class TradeRecordPopupCloseListener implements View.OnClickListener {

    final TradeRecordActivity activity;

    TradeRecordPopupCloseListener(TradeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Closing the popup fires its dismiss listener, which clears the selected entry.
        activity.popupWindow.dismiss();
    }
}
