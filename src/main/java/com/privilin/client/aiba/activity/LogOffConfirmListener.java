/*
 * Logs off on confirm. It saves the last OBD info if there is any, clears the session and
 * unregisters push. It then opens the login screen with the "finish" extra and closes the settings
 * screen.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.view.View;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.aiba.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.tencent.android.tpush.XGPushManager;

/**
 * Logs off from the settings screen: keeps the OBD info, clears the session, stops push and opens the
 * login screen.
 */
class LogOffConfirmListener implements View.OnClickListener {
    final AiBaSettingActivity activity;

    LogOffConfirmListener(AiBaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Done before AppState.reset, so lastGpsInfo is read while the session still holds it.
        if (AppState.lastGpsInfo != null && AppState.lastGpsInfo.getBaseInfo().hasObdInfo()) {
            AppUtils.saveObdInfo(AppState.lastGpsInfo.getBaseInfo().getObdInfo(), activity);
        }
        AppState.reset();
        XGPushManager.unregisterPush(activity);
        // The login screen is started before this screen finishes.
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("finish", true));
        activity.finish();
    }
}
