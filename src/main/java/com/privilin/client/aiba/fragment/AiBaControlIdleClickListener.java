/*
 * Passes each click it receives for AiBaControlFragment to NBSEventTrace.onClickEvent and does
 * nothing further, so the fragment's state and views stay untouched.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaControlIdleClickListener implements View.OnClickListener {
    final AiBaControlFragment fragment;

    AiBaControlIdleClickListener(AiBaControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
}
