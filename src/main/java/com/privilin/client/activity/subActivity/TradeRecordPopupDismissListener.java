/*
 * Popup dismiss listener that resets the trade record activity's selected entry to null.
 */
package com.privilin.client.activity.subActivity;

import android.widget.PopupWindow;

// Clears the selected entry when the popup closes
class TradeRecordPopupDismissListener implements PopupWindow.OnDismissListener {

    final TradeRecordActivity activity;

    TradeRecordPopupDismissListener(TradeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Clearing this means a later action cannot act on an entry from a popup that has already
        // closed.
        activity.selectedEntry = null;
    }
}
