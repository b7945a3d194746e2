/*
 * Passes each click it receives for AiBaControlFragment to NBSEventTrace.onClickEvent and takes no
 * other action, leaving the fragment's state and views unchanged.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaControlNoOpClickListener implements View.OnClickListener {
    final AiBaControlFragment fragment;

    AiBaControlNoOpClickListener(AiBaControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
}
