/*
 * Lists the user's vehicles and lets one be picked as the selected vehicle. The list comes from
 * the shared AppState snapshot; entries from AppState.getVehicleList whose call letter the
 * snapshot lacks are appended to it. If there is no snapshot, the list is fetched through
 * ServiceApi with this activity as the CarStore callback, and the response comes back through
 * putInt. Tapping a row updates AppState, saves the call letter through AppSession and broadcasts
 * a car-changed action so other screens can react.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.ConfirmDialogHelper;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class SettingCarListManager extends BaseActivity implements View.OnClickListener, CarStore {

    ListView vehicleListView;

    private VehicleAdapter vehicleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_carlist_manager_layout);
        findViewById(R.id.title_back_butn).setOnClickListener(this);

        // Even when this dialog is shown, initViews still runs next, so a missing snapshot also
        // leads to a network request if the user info is present.
        if (AppState.vehicleListSnapshot == null) {
            ConfirmDialogHelper.showConfirmDialog(this, "提示", "未获取到车辆信息，不能进行设置操作");
        } else {
            mergeVehicleList();
        }

        initViews();
    }

    private void initViews() {
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        TextView head = ((TextView) findViewById(R.id.title_center_tv));
        head.setText("车辆管理");
        findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);

        vehicleListView = (ListView) findViewById(R.id.settting_car_list);
        ItemClickListener itemClickListener = new ItemClickListener();
        vehicleListView.setOnItemClickListener(itemClickListener);
        ArrayList<VehicleListItemBean> list = AppState.vehicleListSnapshot;
        // The checks run in order, so requestVehicleList is reached only when user info and its
        // user are non-null, which is what it dereferences.
        if (AppState.getUserInfo() == null) {
            ToastUtils.showLong(this, "未获取到登录信息!请重新登录");
        } else if (AppState.getUserInfo().getUser() == null) {
            ToastUtils.showLong(this, "未获取到用户信息!请重新登录");
        } else if (list == null) {
            requestVehicleList();
        } else {
            vehicleAdapter = new VehicleAdapter(list);
            vehicleListView.setAdapter(vehicleAdapter);
        }
    }

    /**
     * Appends to the snapshot in place, matching by call letter with a nested scan. For example, a
     * snapshot holding A and B merged with a list of B, C and a null-letter entry gains only C.
     * Entries with a null call letter are never added, and snapshot entries with a null letter
     * never block an addition.
     */
    public void mergeVehicleList() {
        if (AppState.vehicleListSnapshot != null && AppState.getVehicleList() != null) {
            for (VehicleListItemBean bean : AppState.getVehicleList()) {
                String callLetter = bean.getCallLetter();
                if (callLetter != null) {
                    // add only vehicles whose call letter is not in the snapshot yet
                    boolean canAdd = true;
                    for (VehicleListItemBean item : AppState.vehicleListSnapshot) {
                        if (callLetter.equals(item.getCallLetter())) {
                            canAdd = false;
                            break;
                        }
                    }
                    if (canAdd) {
                        AppState.vehicleListSnapshot.add(bean);
                    }
                }
            }
        }
    }

    private void requestVehicleList() {
        // The depart lookup is wrapped in a try, so a missing depart leaves departId as an empty
        // string and only logs. The request is still sent.
        String clientKey = AppState.getUserInfo().getUser().getCustomerId();
        String departId = "";
        try {
            departId = AppState.getUserInfo().getDepart().getDepartId();
        } catch (Exception ex) {
            boolean isUserInfo = AppState.getUserInfo() == null;
            boolean isDepart = isUserInfo || AppState.getUserInfo().getDepart() == null;
            Log.e("CarClient", "车辆管理获取车辆列表时机构id有误 UserInfo==null?" + isUserInfo + ",Depart==null?" + isDepart);
        }
        // The same activity is passed twice: once as the context and once as the CarStore that
        // receives the result in putInt.
        ServiceApi.queryVehicleList(this, this, clientKey, departId);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.title_back_butn:
                finish();
                break;
        }
    }

    @Override
    public int getValue(String key) {
        return 0;
    }

    /**
     * Any incoming code first closes all loading dialogs. Only code 34 is handled, and its key
     * carries the response text to parse.
     */
    @Override
    public void putInt(String key, int i) {
        LoadingDialogs.dismissAll();
        switch (i) {
            case 34:
                onVehicleListLoaded(key);
                break;
        }
    }

    /**
     * A null parse result only reports the problem, with a toast as the fallback if the dialog
     * cannot be shown. Otherwise the parsed list becomes the snapshot itself, so mergeVehicleList
     * appends directly into the list that the adapter will show.
     */
    public void onVehicleListLoaded(String value) {
        ArrayList<VehicleListItemBean> list = ServiceApi.parseVehicleList(value, this);
        if (list == null) {
            try {
                ConfirmDialogHelper.showConfirmDialog(this, "提示", "未获取到车辆信息，请您尝试重新登录");
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtils.showLong(getApplicationContext(), "未获取到车辆信息，请您尝试重新登录");
            }
        } else {
            AppState.vehicleListSnapshot = list;
            mergeVehicleList();
            // The saved call letter is matched against the list after merging, so merged entries
            // can be chosen too. With no saved id or no match, the first snapshot entry is
            // selected.
            String lastSelectedCarId = AppSession.loadSelectedCarId(this);
            VehicleListItemBean item = null;
            if (!TextUtils.isEmpty(lastSelectedCarId)) {
                for (VehicleListItemBean itemBean : list) {
                    if (lastSelectedCarId.equals(itemBean.getCallLetter())) {
                        item = itemBean;
                        break;
                    }
                }
            }
            if (item == null) {
                item = AppState.vehicleListSnapshot.get(0);
            }
            AppState.selectVehicle(item, getApplicationContext());
            vehicleAdapter = new VehicleAdapter(list);
            vehicleListView.setAdapter(vehicleAdapter);
        }
    }

    /**
     * Only putInt carries data for this screen. This method, getValue and putObject return 0 and
     * do nothing else.
     */
    @Override
    public int putCar(String key, Car object) {
        return 0;
    }

    @Override
    public int putObject(String key, Object object) {
        return 0;
    }

    private class VehicleAdapter extends BaseAdapter {

        private ArrayList<VehicleListItemBean> vehicles;

        public VehicleAdapter(ArrayList<VehicleListItemBean> vehicles) {
            // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
            this.vehicles = vehicles == null ? new ArrayList<VehicleListItemBean>() : vehicles;
        }

        @Override
        public int getCount() {
            return vehicles.size();
        }

        public VehicleListItemBean getVehicle(int i) {
            return vehicles.get(i);
        }

        @Override
        public Object getItem(int i) {
            return getVehicle(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (view == null) {
                view = getInflater().inflate(R.layout.setting_carlist_item_layout, null);
            }
            TextView tv = (TextView) view.findViewById(R.id.item_car_name);
            TextView img = (TextView) view.findViewById(R.id.item_select_ico);
            TextView adress = (TextView) view.findViewById(R.id.numberInfoTv);

            VehicleListItemBean v = getVehicle(i);

            // The title falls back to the call letter when the plate is empty.
            String plateId = v.getPlateNo();
            if (TextUtils.isEmpty(plateId)) {
                // 如果车牌为空，则显示呼号
                plateId = v.getCallLetter();
            }
            tv.setText(plateId);

            // This compares by reference, so the check icon shows only when the selected vehicle
            // is this exact instance from the list, not merely an equal one.
            if (AppState.getSelectedVehicle() == v) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }

            String callLetter = v.getCallLetter();
            String barcode = v.getBarcode();
            String vinCode = v.getVin();
            // Each identifier line is added only when that value is non-empty, and the VIN is last
            // with no trailing newline. For example, a call letter and a VIN with no barcode give
            // two lines.
            StringBuffer numInfo = new StringBuffer();
            if (!TextUtils.isEmpty(callLetter)) {
                numInfo.append("车台呼号: " + callLetter + "\n");
            }
            if (!TextUtils.isEmpty(barcode)) {
                numInfo.append("T-BOX条码: " + barcode + "\n");
            }
            if (!TextUtils.isEmpty(vinCode)) {
                numInfo.append("VIN码: " + vinCode);
            }

            adress.setText(numInfo.toString());

            return view;
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The vehicle is read from the current adapter, so the rows stay in step with the list
            // the adapter was built from.
            VehicleListItemBean item = vehicleAdapter.getVehicle(position);
            AppState.selectVehicle(item, SysApp.instance);
            String callLetter = item.getCallLetter();
            AppSession.saveSelectedCarId(SysApp.instance, callLetter);
            // Refreshing after the selection changes lets getView move the check icon to the
            // tapped row.
            vehicleAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            // The broadcast is sent after the selection has been stored and saved, so receivers
            // read the new vehicle.
            intent.setAction("MainActivity.ACTION_CAR_CHANGED");
            sendBroadcast(intent);
        }

    }

}
