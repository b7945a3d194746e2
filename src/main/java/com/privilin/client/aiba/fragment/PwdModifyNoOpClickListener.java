/*
 * Reports the click to NBSEventTrace and takes no other action. Setting it on a view makes that
 * view clickable, so taps land there and go no further.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PwdModifyNoOpClickListener implements View.OnClickListener{
    final PwdModifyFragment fragment;

    PwdModifyNoOpClickListener(PwdModifyFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

    }
}
