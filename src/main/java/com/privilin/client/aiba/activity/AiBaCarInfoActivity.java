/*
 * Shows one vehicle's brand, series, plate, VIN and insurer, read from the serialized "car" extra.
 * If the intent or the extra is missing, it shows a toast and leaves the views unbound, so the
 * layout stays as inflated.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.moofun.R;

/**
 * 车辆信息
 */
public class AiBaCarInfoActivity extends BaseActivity {
    /**
     * Set only when the "car" extra is present; fillData dereferences it without a null check.
     */
    private VehicleListItemBean vehicle;

    private TextView brandView;
    private TextView seriesView;
    private TextView vinView;
    private TextView plateView;
    private TextView insuranceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_car_info);
        setTitleText("车辆信息");
        initTitleBar();

        Intent intent = getIntent();
        if(intent == null) {
            ToastUtil.showShortToast("未获取到车辆信息");
        } else {
            vehicle = (VehicleListItemBean) intent.getSerializableExtra("car");
            if(vehicle == null) {
                ToastUtil.showShortToast("未获取到车辆信息");
            } else {
                // bindViews must run before fillData, which writes straight into the view fields
                // it assigns.
                bindViews();
                fillData();
            }
        }
    }

    private void bindViews() {
        brandView = (TextView) findViewById(R.id.car_brand_value_tv);
        seriesView = (TextView) findViewById(R.id.car_model_value_tv);
        plateView = (TextView) findViewById(R.id.car_license_value_tv);
        vinView = (TextView) findViewById(R.id.car_vin_code_value_tv);
        insuranceView = (TextView) findViewById(R.id.car_insurance_company_value_tv);
    }

    private void fillData() {
        String brand = vehicle.getBrandName();
        // TextUtils.isEmpty treats null and "" alike. Brand and series fall back to "星驰" and "M6",
        // while plate, VIN and insurer fall back to an empty string.
        brand = TextUtils.isEmpty(brand) ? "星驰" : brand;
        brandView.setText(brand);

        String series = vehicle.getSeriesName();
        series = TextUtils.isEmpty(series) ? "M6" : series;
        seriesView.setText(series);

        String plate = vehicle.getPlateNo();
        plate = TextUtils.isEmpty(plate) ? "" : plate;
        plateView.setText(plate);

        String vin = vehicle.getVin();
        vin = TextUtils.isEmpty(vin) ? "" : vin;
        vinView.setText(vin);

        String insurance = vehicle.getS_name();
        insurance = TextUtils.isEmpty(insurance) ? "" : insurance;
        insuranceView.setText(insurance);
    }

}
