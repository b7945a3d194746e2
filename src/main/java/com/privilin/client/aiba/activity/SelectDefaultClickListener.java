/*
 * Choice-dialog button that records the click, closes the dialog and then calls openAlbum on the
 * settings screen with 0. Its sibling, SelectOptionClickListener, passes 1.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SelectDefaultClickListener implements View.OnClickListener {
    final SettingPersonActivity activity;
    final ChoiceDialog dialog;

    SelectDefaultClickListener(SettingPersonActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
        activity.openAlbum(0);
    }
}
