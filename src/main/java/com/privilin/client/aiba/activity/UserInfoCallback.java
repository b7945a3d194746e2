/*
 * Applies a freshly loaded user to the app session, then closes AiBaPayActivity. The user and
 * their cars are stored, and the cached vehicle list is searched for the entry with the selected
 * vehicle's id, so the selection points at the refreshed object.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;

class UserInfoCallback extends ResultCallback<User>
{
    final AiBaPayActivity activity;

    UserInfoCallback(AiBaPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int method, User result)
    {
        AppState.setUser(result);
        AppUtils.cacheVehicles(result.cars);
        // A selected vehicle must exist, and each cached id must be non-null, since equals is
        // called on it; with no match, selectVehicle is never called.
        for(VehicleListItemBean b : AppState.vehicleListSnapshot){
            if(b.getVehicleId().equals(AppState.getSelectedVehicle().getVehicleId())) {
                AppState.selectVehicle(b, activity);
                break;
            }
        }

        activity.finish();
    }

    @Override
    public void onFailure(int method, int resCode, String datas)
    {
        ToastUtil.showShortToast(datas);
    }
}
