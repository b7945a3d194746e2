/*
 * Applies a fresh User after the VIP center's user request. It stores the user in AppState, caches
 * the user's cars, re-selects the current vehicle from the vehicle list snapshot by id, then
 * refreshes the VIP time shown.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;

import java.util.Iterator;

class VipUserCallback extends ResultCallback<User>
{
    final AiBaVipCenterActivity activity;

    VipUserCallback(AiBaVipCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, User user)
    {
        AppState.setUser(user);
        AppUtils.cacheVehicles(user.cars);
        // The first snapshot bean whose vehicle id equals the selected vehicle's id replaces the
        // selection. If none matches, the old selection stays.
        for(Iterator iterator = AppState.vehicleListSnapshot.iterator(); iterator.hasNext();)
        {
            VehicleListItemBean vehiclelistitembean = (VehicleListItemBean)iterator.next();
            if(!vehiclelistitembean.getVehicleId().equals(AppState.getSelectedVehicle().getVehicleId()))
                continue;
            AppState.selectVehicle(vehiclelistitembean, activity);
            break;
        }

        // This runs whether or not a matching vehicle was found.
        activity.updateVipTime();
    }

    @Override
    public void onFailure(int i, int j, String s)
    {
        ToastUtil.showShortToast(s);
    }
}
