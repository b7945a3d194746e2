/*
 * Click listener for the popup's back button: reports the click to NBSEventTrace, then dismisses
 * the owning VintagePopupView's popup window.
 */
package com.privilin.client.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PopupCloseListener implements android.view.View.OnClickListener {
    final VintagePopupView owner;

    PopupCloseListener(VintagePopupView popupView) {
        owner = popupView;
    }

    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        owner.popup.dismiss();
    }
}
