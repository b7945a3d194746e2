/*
 * View click listener for PeccancyActivity that records the click with NBSEventTrace and then
 * dismisses the PopupWindow it was constructed with; nothing else changes.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PopupDismissClickListener implements View.OnClickListener {

    final PeccancyActivity activity;
    final PopupWindow window;

    PopupDismissClickListener(final PeccancyActivity activity, final PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        window.dismiss();
    }
}
