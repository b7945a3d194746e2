/*
 * Nulls the fragment's popupWindow when the popup closes, so later null checks treat it as gone.
 */
package com.privilin.client.activity.maintab;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CommandSendFragment fragment;

    PopupDismissListener(CommandSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.popupWindow = null;
    }
}
