/*
 * Click handler for the popup's close button: it passes the click to NBSEventTrace, then hides the
 * popup it was given.
 */
package com.privilin.client.activity.subActivity.map;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PopupCloseListener implements View.OnClickListener {
    final PopupBubble popup;

    PopupCloseListener(final PopupBubble popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTrace.onClickEvent(v);
        popup.hidePop();
    }
}
