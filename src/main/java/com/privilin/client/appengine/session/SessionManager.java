package com.privilin.client.appengine.session;

import android.content.Context;

import com.privilin.client.bean.UserInfo;
import com.privilin.client.bean.VehicleListItemBean;

import java.util.ArrayList;

/**
 * The newer screens' view of the session that the login fills in AppState: the cars, the current
 * car and the login info.
 */
public class SessionManager {

    /** The cars to choose from; refresh() takes the list the login loaded. */
    public static ArrayList<VehicleListItemBean> carList;

    public void refresh() {
        carList = AppState.vehicleListSnapshot;
    }

    public static VehicleListItemBean getCurrentCar() {
        return AppState.getSelectedVehicle();
    }

    public static void setCurrentCar(VehicleListItemBean car, Context context) {
        AppState.selectVehicle(car, context);
    }

    public static UserInfo getLoginInfo() {
        return AppState.getUserInfo();
    }

    public static ArrayList<VehicleListItemBean> getCarSettingList() {
        return AppState.getVehicleList();
    }
}
