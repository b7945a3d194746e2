/*
 * Runs when a function that needs a service password is clicked: it asks the fragment to show its
 * password tip with a fixed message and changes nothing else.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaPasswordRequiredClickListener implements View.OnClickListener {
    final AiBaControlFragment fragment;

    AiBaPasswordRequiredClickListener(AiBaControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        fragment.showPasswordTip("\u4f7f\u7528\u6b64\u529f\u80fd\u9700\u8981\u8f93\u5165\u670d\u52a1\u5bc6\u7801");
    }
}
