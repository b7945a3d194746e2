/*
 * Handles picking a vehicle in the login dialog: it stores the choice as the selected vehicle,
 * refreshes the session, opens MainActivity and closes both the login screen and the dialog.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.view.View;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoginVehicleSelectClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginVehicleSelectClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The clicked view's tag must hold a VehicleListItemBean; a tag of any other non-null type
        // makes this cast throw ClassCastException.
        VehicleListItemBean vehicle = (VehicleListItemBean) v.getTag();
        AppState.selectVehicle(vehicle, SysApp.getInstance());
        SysApp.sessionManager.refresh();
        // Selection and session refresh both finish before MainActivity is started, and the
        // "clear" extra is passed for MainActivity to read.
        Intent intent = new Intent (activity, MainActivity.class);
        intent.putExtra("clear", "clear");
        activity.startTargetActivity(intent);
        activity.finish();
        activity.dialog.dismiss();
    }
}
