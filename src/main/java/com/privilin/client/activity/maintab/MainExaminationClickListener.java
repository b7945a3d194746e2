/*
 * Reports the click to NBSEventTrace and then asks the fragment to hide its history popup, so any
 * view it is attached to closes that popup.
 */
package com.privilin.client.activity.maintab;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MainExaminationClickListener implements View.OnClickListener {
    final MainExaminationFragment fragment;

    MainExaminationClickListener(MainExaminationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.hideHistoryPopup();
    }
}
