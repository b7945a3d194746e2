/*
 * Edits the selected car's plate and insurance company and saves them with user/updateCar.
 * onCreate fills the views from AppState's selected vehicle and starts InsuranceLoadTask. Until
 * that task returns, the insurance row is blank and its picker refuses to open. The title bar's
 * save starts UpdateCarTask with the plate text and the current insuranceId, which showInsurance
 * and the picker listener set. The car row opens a car picker only when more than one car is
 * listed.
 */
package com.privilin.client.aiba.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.InsuranceCommany;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.aiba.widget.OptionsPickerDialog;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 车辆管理: the selected car's plate and insurance company, saved with user/updateCar; with several
 * cars the car row switches the current one.
 */
public class AiBaSettingCarManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The whole string must match: a province character, an uppercase letter, then five uppercase
     * letters or digits, seven characters in all. "京A1B2C3" passes, while lowercase letters or an
     * eighth character fail.
     */
    private static final Pattern PLATE = Pattern.compile(
            "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{5}");

    /**
     * insuranceCompanies and insuranceNames share indices, because names are appended in list
     * order. A picker index therefore maps straight back to a company.
     */
    List<InsuranceCommany> insuranceCompanies = new ArrayList<>();
    ArrayList<String> insuranceNames = new ArrayList<>();
    /**
     * insuranceId is what UpdateCarTask sends. It starts from the car's value and changes when a
     * company is picked.
     */
    String insuranceName, insuranceId;
    TextView insuranceText;
    Dialog carListDialog;
    private TextView carText, plateText, seriesText, vinText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_setting_car_manager);
        setTitleText("车辆管理");
        setBackListener(new CarManagerCloseListener(this));
        setTitleRightText("保存", R.color.blue_light, this);
        carText = (TextView) findViewById(R.id.car_manager_car);
        plateText = (TextView) findViewById(R.id.car_manager_plate);
        insuranceText = (TextView) findViewById(R.id.car_manager_insurance);
        seriesText = (TextView) findViewById(R.id.car_manager_series);
        vinText = (TextView) findViewById(R.id.car_manager_vin);
        carText.setOnClickListener(this);
        plateText.setOnClickListener(this);
        insuranceText.setOnClickListener(this);
        seriesText.setOnClickListener(new SettingCarManagerTapListener(this));
        vinText.setOnClickListener(new CarManagerTapListener(this));
        updateCarView();
        new InsuranceLoadTask().execute();
    }

    static boolean isValidPlateNumber(String plate) {
        return PLATE.matcher(plate).matches();
    }

    /** Shows the selected car; its insurance company is named once the list has come (the picker waits for it). */
    void updateCarView() {
        VehicleListItemBean car = AppState.getSelectedVehicle();
        // The car row falls back to the call letter when the car has no plate.
        carText.setText(TextUtils.isEmpty(car.getPlateNo()) ? car.getCallLetter() : car.getPlateNo());
        plateText.setText(car.getPlateNo());
        seriesText.setText(car.getSeriesName());
        vinText.setText(car.getVin());
        showInsurance(car);
    }

    /**
     * Takes the car's insurance id as the current choice and looks up its name. With no list yet
     * or no match the name is empty, and with duplicate ids the last match wins.
     */
    private void showInsurance(VehicleListItemBean car) {
        insuranceId = car.getInsurance_id();
        insuranceName = "";
        for (InsuranceCommany company : insuranceCompanies) {
            if (company.getInsuranceId().equals(insuranceId)) {
                insuranceName = company.getInsuranceName();
            }
        }
        insuranceText.setText(insuranceName);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_tilte_bar_right:
                new UpdateCarTask(AppState.getSelectedVehicle(), plateText.getText().toString()).execute();
                break;
            case R.id.car_manager_car:
                // With zero or one car there is nothing to switch to, so the tap is ignored.
                if (AppState.vehicleListSnapshot != null && AppState.vehicleListSnapshot.size() > 1) {
                    showCarSelectDialog(R.layout.aiba_car_select_dialog_layout, new CarManagerSelectListener(this),
                            AppState.vehicleListSnapshot);
                    // Keeps the dialog that showCarSelectDialog just opened, read from the
                    // inherited dialog field.
                    carListDialog = dialog;
                }
                break;
            case R.id.car_manager_plate:
                AlertDialogBuilder input = new AlertDialogBuilder(this).create();
                // The input dialog does not close by itself on a button tap. Both listeners are
                // handed the dialog, and the positive one also gets plateText.
                input.setTitle("请输入车牌号").showInput(true).setDismissOnClick(false)
                        .setInput(plateText.getText().toString(), InputType.TYPE_CLASS_TEXT)
                        .setPositiveButton("确定", new CarManagerPlateInputListener(this, input, plateText))
                        .setNegativeButton("取消", new CarManagerDialogConfirmListener(this, input)).show();
                break;
            case R.id.car_manager_insurance:
                // Empty until InsuranceLoadTask succeeds, and it stays empty if the load failed.
                if (insuranceNames.isEmpty()) {
                    ToastUtil.showShortToast("未获取到保险公司列表");
                    break;
                }
                OptionsPickerDialog picker = new OptionsPickerDialog(this);
                picker.initPicker(2, "请选择保险公司");
                picker.setPicker(insuranceNames);
                picker.setSelectListener(new CarManagerInsuranceSelectListener(this));
                picker.show();
                break;
            default:
                break;
        }
    }

    class InsuranceLoadTask extends AsyncTask<Void, Void, List<InsuranceCommany>> {
        @Override
        protected List<InsuranceCommany> doInBackground(Void... params) {
            try {
                return ServerApi.getInsuranceList();
            } catch (ClientException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<InsuranceCommany> companies) {
            if (companies == null) {
                ToastUtil.showShortToast("未获取到保险公司列表");
                return;
            }
            // Replaces the list, then shows the selected car's company again now that ids can be
            // resolved to names.
            insuranceCompanies = companies;
            for (InsuranceCommany company : companies) {
                insuranceNames.add(company.getInsuranceName());
            }
            showInsurance(AppState.getSelectedVehicle());
        }
    }

    /** Sends the plate and insurance company; the car keeps them once the server has. */
    class UpdateCarTask extends AsyncTask<Void, Void, String> {
        private final VehicleListItemBean car;
        private final String plate, insurance;

        UpdateCarTask(VehicleListItemBean car, String plate) {
            this.car = car;
            this.plate = plate;
            // Captures insuranceId at creation, so a pick made while the request runs does not
            // change what is stored locally afterwards.
            this.insurance = insuranceId;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The plate is sent as it stands in the view; nothing on this path checks it
                // against PLATE.
                ServerApi.updateCar(insurance, car.getVehicleId(), plate);
                return null;
            } catch (ClientException e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            if (error != null) {
                ToastUtil.showShortToast(error);
                return;
            }
            // The local car takes the new values only after the server accepted them. On failure
            // it keeps the old ones and only the error is shown.
            car.setPlateNo(plate);
            car.setInsurance_id(insurance);
            ToastUtil.showShortToast("保存成功");
        }
    }
}
