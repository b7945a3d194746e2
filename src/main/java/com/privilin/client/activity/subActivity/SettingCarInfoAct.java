/*
 * Fills one text view with the selected vehicle's fields, one labelled line each, under the 车辆资料
 * title. The back button is the only view given this activity as listener, so any click closes the
 * screen.
 */
package com.privilin.client.activity.subActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.moofun.R;

/**
 * The selected car's details (settings, 车辆资料): plate, VIN, bar code, brand, series and model.
 */
public class SettingCarInfoAct extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_car_info_layout);
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_center_tv)).setText("车辆资料");
        findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
        VehicleListItemBean car = AppState.getSelectedVehicle();
        // Without a selected vehicle the text keeps its layout content; fields are concatenated as
        // returned, so a null one prints as null.
        if (car != null) {
            ((TextView) findViewById(R.id.car_info_tv)).setText("车牌号：" + car.getPlateNo()
                    + "\n车架号：" + car.getVin() + "\n条码：" + car.getBarcode()
                    + "\n品牌：" + car.getBrandName() + "\n车系：" + car.getSeriesName()
                    + "\n车型：" + car.getModel());
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
