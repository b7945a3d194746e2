/*
 * Switches the app's selected vehicle when a row in the vehicle list dialog is clicked. The row's
 * tag carries a VehicleListItemBean, which is stored in AppState, and its call letter is saved
 * through AppSession. WebSokectService monitoring then moves from the old vehicle to the new one,
 * after which the activity refreshes and the dialog closes.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.wbsocket.WebSokectService;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CarManagerSelectListener
        implements android.view.View.OnClickListener
{
    final AiBaSettingCarManagerActivity activity;

    CarManagerSelectListener(AiBaSettingCarManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        // This is read before selectVehicle replaces the selection, so the previous vehicle can
        // still be unsubscribed below.
        String oldCallLetter = AppState.getSelectedVehicle().getCallLetter();
        VehicleListItemBean vehicle = (VehicleListItemBean)view.getTag();
        AppState.selectVehicle(vehicle, SysApp.getInstance());
        String callLetter = vehicle.getCallLetter();
        AppSession.saveSelectedCarId(SysApp.instance, callLetter);
        WebSokectService service = WebSokectService.getInstance();
        if(AppState.getSelectedVehicle() != null && callLetter != null)
        {
            try
            {
                // Removal comes before adding. An exception from any of these three calls is
                // printed, and the view update below still runs.
                service.sendRemoveMonitor(oldCallLetter);
                service.sendAddMonitor(callLetter);
                service.requestLastInfoSpeed(callLetter);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        activity.updateCarView();
        activity.carListDialog.dismiss();
    }
}
