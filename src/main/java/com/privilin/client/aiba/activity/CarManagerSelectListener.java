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
        // The old call letter is read before selectVehicle replaces the selection, so it can still
        // be unbound.
        String s = AppState.getSelectedVehicle().getCallLetter();
        // Each row's tag must hold its VehicleListItemBean.
        VehicleListItemBean vehiclelistitembean = (VehicleListItemBean)view.getTag();
        AppState.selectVehicle(vehiclelistitembean, SysApp.getInstance());
        String s1 = vehiclelistitembean.getCallLetter();
        // Persists the new choice.
        AppSession.saveSelectedCarId(SysApp.instance, s1);
        WebSokectService service = WebSokectService.getInstance();
        if(AppState.getSelectedVehicle() != null && s1 != null)
        {
            try
            {
                service.sendRemoveMonitor(s);
                service.sendAddMonitor(s1);
                service.requestLastInfoSpeed(s1);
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
