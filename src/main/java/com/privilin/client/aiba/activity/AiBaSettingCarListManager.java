/*
 * Car management screen. It lists SessionManager.carList, marks the current car and lets the user
 * pick one. On create it merges the car-setting list into carList. A response with code 34 sends
 * its string to loadCarList, which parses a new list, merges again, picks the current car from the
 * cached plate or the first entry, and rebuilds the adapter. Tapping a row sets the current car,
 * saves its plate to preferences, moves the check mark and asks the websocket service to monitor
 * that plate. carList is static session state, so these merges change it for any other code that
 * reads it.
 */
package com.privilin.client.aiba.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.PreferenceUtil;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.SessionManager;
import com.privilin.client.callback.ResultCallback;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.model.CommandResult;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.ConfirmDialogHelper;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class AiBaSettingCarListManager extends BaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * This screen does not use this callback. It does nothing and returns 0.
     */
    @Override
    public int onResult(String key, Object data) {
        return 0;
    }

    @Override
    public int onError(String key) {
        // This screen does not use this callback. It does nothing and returns 0.
        return 0;
    }

    @Override
    public void onResponse(String key, int responseCode) {
        // Every response first closes all loading dialogs, whatever its code.
        LoadingDialogs.dismissAll();
        switch (responseCode) {
        // 获取车列表
            case 34:
                // The key string is passed on as the raw data to parse.
                loadCarList(key);

                break;
        }

    }

    private ListView carListView;
    private CarListAdapter carAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_setting_carlist);
        // Without a car list a dialog is shown, but initViews still runs. The adapter then wraps
        // an empty list, because CarListAdapter turns null into an empty list.
        if (SessionManager.carList == null) {
            ConfirmDialogHelper.showConfirmDialog(this, "提示", "未获取到车辆信息，不能进行设置操作");
        } else {
            mergeCarLists();
        }
        initViews();
    }

    private void initViews() {
        setTitleText("车辆管理");
        initTitleBar();
        carListView = (ListView) findViewById(R.id.settting_car_list);
        CarItemClickListener listener = new CarItemClickListener();
        carListView.setOnItemClickListener(listener);

        ArrayList<VehicleListItemBean> list = SessionManager.carList;

        // The adapter is set only when the login info and its user both exist. Otherwise the list
        // has no adapter and a toast asks the user to log in again.
        if (SessionManager.getLoginInfo() == null) {
            ToastUtils.showShort(this, "未获取到登录信息!请重新登录");
        } else if (SessionManager.getLoginInfo().getUser() == null) {
            ToastUtils.showShort(this, "未获取到用户信息!请重新登录");
        } else {
            carAdapter = new CarListAdapter(list);
            carListView.setAdapter(carAdapter);
        }
    }

    /**
     * 合并汽车列表,如果车辆设置列表里面有的车指令列表中没有,则把车辆设置列表中的车加入到车辆列表
     */
    public void mergeCarLists() {
        if ((SessionManager.carList != null) && (SessionManager.getCarSettingList() != null)) {
            // For each setting entry with a non-null plate, it scans carList for an equal plate
            // and appends the entry only if none matches. Example: carList plates [A, B] and
            // settings [B, C, null] give [A, B, C]. A repeated C in the settings would then find
            // the first C and be skipped.
            for (VehicleListItemBean carInfoSet : SessionManager.getCarSettingList()) {
                String plateNO = carInfoSet.getPlateNo();
                if (plateNO != null) {
                    boolean flag = true;
                    for (VehicleListItemBean carInfoList : SessionManager.carList) {
                        if (plateNO.equals(carInfoList.getPlateNo())) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        SessionManager.carList.add(carInfoSet);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }

    /**
     * 加载车辆列表
     * 
     * @param data
     */
    public void loadCarList(String data) {

        // A null result means no list was obtained. The dialog is tried first, and if showing it
        // throws, a toast carries the same message.
        ArrayList<VehicleListItemBean> list = ServiceApi.parseVehicleList(data, this);
        if (list == null) {
            try {
                ConfirmDialogHelper.showConfirmDialog(this, "提示", "未获取到车辆信息，请您尝试重新登录");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(getApplicationContext(), "未获取到车辆信息，请您尝试重新登录");
            }

        } else {
            // The shared list is replaced before merging, and `list` is that same object. Cars
            // added by the merge therefore also appear in the cached-plate search and in the new
            // adapter.
            SessionManager.carList = list;
            // 将车辆信息列表中存在,而车辆指令列表中不存在的车加入车辆指令列表
            mergeCarLists();

            // 查询缓存中的车辆信息
            String plate = PreferenceUtil.getLastPlate(AiBaSettingCarListManager.this);
            VehicleListItemBean cacheCar = null;
            // 如果有缓存
            if (!TextUtils.isEmpty(plate)) {
                for (VehicleListItemBean carInfo : list) {
                    // 如果在车辆列表中存在缓存的车牌号
                    if (plate.equals(carInfo.getPlateNo())) {
                        // 设置当前车辆为缓存中的车辆
                        cacheCar = carInfo;
                        break;
                    }
                }
            }
            // 如果没有找到缓存的车辆则使用车辆列表中的第一辆车
            if (cacheCar != null || !SessionManager.carList.isEmpty()) {
                SessionManager.setCurrentCar(cacheCar == null ? SessionManager.carList.get(0) : cacheCar, getApplicationContext());
            }
            carAdapter = new CarListAdapter(list);
            carListView.setAdapter(carAdapter);
        }

    }

    @Override
    public int onCommand(String result, CommandResult commandResult) {
        return 0;
    }

    private class CarListAdapter extends BaseAdapter {

        private ArrayList<VehicleListItemBean> cars;

        @Override
        public Object getItem(int position) {

            return getCarItem(position);
        }

        public CarListAdapter(ArrayList<VehicleListItemBean> cars) {
            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            this.cars = cars == null ? new ArrayList<VehicleListItemBean>() : cars;

        }

        @Override
        public int getCount() {

            return cars.size();
        }

        /**
         * There is no bounds check, so the position must lie in the range 0 to getCount() - 1.
         */
        public VehicleListItemBean getCarItem(int location) {
            return cars.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row view is reused, and the layout is inflated only when the list
            // supplies none.
            if (v == null) {
                v = getInflater().inflate(R.layout.aiba_setting_carlist_item_layout, null);
            }
            TextView name = (TextView) v.findViewById(R.id.item_car_name);
            TextView selected = (TextView) v.findViewById(R.id.item_select_ico);
            VehicleListItemBean car = getCarItem(position);
            String carName = car.getPlateNo();
            // The row shows the plate, or the call letter when the plate is empty.
            name.setText(TextUtils.isEmpty(carName) ? car.getCallLetter() : carName);
            // 设置选中标记
            if (SessionManager.getCurrentCar() == car) {
                selected.setVisibility(View.VISIBLE);
            } else {
                selected.setVisibility(View.GONE);
            }

            return v;
        }
    }

    private class CarItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {

            // The current car is set with the app-wide context, and its plate is saved, even if
            // null. Then the rows are redrawn so the check mark moves to the tapped car.
            VehicleListItemBean carInfo = carAdapter.getCarItem(position);
            SessionManager.setCurrentCar(carInfo, SysApp.instance);

            String carNumber = carInfo.getPlateNo();
            PreferenceUtil.saveLastPlate(SysApp.instance, carNumber);
            carAdapter.notifyDataSetChanged();
            WebSokectService websocketServer = WebSokectService.getInstance();
            // The monitor and last-speed requests are sent only when a plate exists. Any exception
            // from the service is printed and swallowed, so the new selection still stands.
            if ((SessionManager.getCurrentCar() != null) && (carNumber != null)) {
                try {
                    websocketServer.sendAddMonitor(carNumber);
                    websocketServer.requestLastInfoSpeed(carNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
