/*
 * ItemClickListener installs this click handler on a row's value view; each click is passed to
 * NBSEventTrace and logged under the detail activity's tag.
 */
package com.privilin.client.activity.subActivity;

import android.util.Log;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ItemButtonClickListener implements View.OnClickListener {
    final ItemClickListener itemListener;

    ItemButtonClickListener(final ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTrace.onClickEvent(v);
        Log.i(CarUserInfoDetailActivity.TAG, "--------onclick");
    }
}
