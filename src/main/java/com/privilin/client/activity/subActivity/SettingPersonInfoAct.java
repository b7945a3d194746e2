/*
 * Shows and edits the customer's profile: contact details, emergency contact and driving-licence
 * fields. onCreate picks a customer id and starts an async query through ServiceApi, with this
 * activity as the callback. putInt receives every response by request type, parses the profile
 * into userSetting and fills the views. Edits are made in place on the value TextViews through a
 * full-screen text popup, a list dialog or a date picker, so the views themselves hold the pending
 * values. submitUserInfo reads those views back and sends an update, but only once userSetting has
 * been loaded.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.Driver;
import com.privilin.client.bean.Linkman;
import com.privilin.client.bean.UserSettingBean;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.view.ConfirmDialogHelper;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 个人信息设置
 */
public class SettingPersonInfoAct extends BaseActivity implements
        View.OnClickListener, CarStore {
    /**
     * The value views are filled by fillUserInfo, overwritten by the editors, and read back as the
     * submitted values in submitUserInfo.
     */
    TextView userNameView;

    TextView phoneView;

    TextView emailView;

    TextView emergencyContactView;

    TextView emergencyNumView;

    TextView licenseTypeView;

    TextView nextLicenseChangeView;

    TextView driveDateView;

    /**
     * The last successfully parsed profile. It stays null until a query response parses. It is the
     * only source of the linkman and driver ids, which no view shows.
     */
    private UserSettingBean userSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting_person_layout);
        initViews();

        // The selected vehicle's customer id takes priority. The logged-in user's id is only a
        // fallback, and each missing level of the session gets its own toast.
        String uid = null;
        VehicleListItemBean currentCar = AppState.getSelectedVehicle();
        if (currentCar != null) {
            uid = AppState.getSelectedVehicle().getCustomerId();
        }
        if (uid == null) {
            if (AppState.getUserInfo() == null) {
                ToastUtils.showLong(this, "未获取到登录信息!请重新登录");
            } else if (AppState.getUserInfo().getUser() == null) {
                ToastUtils.showLong(this, "未获取到用户信息!请重新登录");
            } else {
                uid = AppState.getUserInfo().getUser().getCustomerId();
            }
        }
        // Still null here means neither source gave an id, so no query is sent and the fields stay
        // blank.
        if (uid == null) {
            ConfirmDialogHelper.showConfirmDialog(this, "提示", "很抱歉，暂未获取到用户信息，您可重试重新登录后查看");
        } else {
            // 查询用户信息，查询成功后填充页面
            setTitleProgressVisible(true);
            // A return of -1 means the request was not started, so the spinner is hidden at once.
            // Otherwise it stays visible until putInt hides it.
            if (ServiceApi.queryCustomerInfo(this, this, uid) == -1) {
                setTitleProgressVisible(false);
                ConfirmDialogHelper
                        .showConfirmDialog(this, "提示",
                                "查询用户信息失败，请稍后重试");
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden spinner takes no space in the title bar.
     */
    private void setTitleProgressVisible(boolean isVisible) {
        View view = findViewById(R.id.title_progress_bar);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The click listener goes on each row container rather than on its value view, and onClick
     * maps the row id back to the value view to edit.
     */
    private void initViews() {
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title_center_tv);
        titleText.setText("个人信息");
        findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
        userNameView = (TextView) findViewById(R.id.user_name_value_tv);

        phoneView = (TextView) findViewById(R.id.user_phone_num_value_tv);

        emailView = (TextView) findViewById(R.id.user_email_value_tv);

        emergencyContactView = (TextView) findViewById(R.id.user_emergency_contact_value_tv);
        findViewById(R.id.set_emergency_contact).setOnClickListener(this);

        emergencyNumView = (TextView) findViewById(R.id.user_emergency_num_tv);
        findViewById(R.id.set_emergency_num).setOnClickListener(this);

        driveDateView = (TextView) findViewById(R.id.user_driver_license_date_tv);
        findViewById(R.id.set_drive_date).setOnClickListener(this);

        licenseTypeView = (TextView) findViewById(R.id.user_car_type_value_tv);
        findViewById(R.id.set_license_type).setOnClickListener(this);

        nextLicenseChangeView = (TextView) findViewById(R.id.user_next_change_license_length_tv);
        findViewById(R.id.next_change_license_length_tv)
                .setOnClickListener(this);

        findViewById(R.id.submit_butn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Each row opens the editor that matches its value: a free-text popup, the licence-class
        // list (option type 1) or a date picker. A limitLength of 0 means no length filter is
        // applied.
        switch (v.getId()) {
            case R.id.title_back_butn:
                this.finish();
                break;
            case R.id.set_emergency_contact:
                showEditPopup(emergencyContactView, false, 0);
                break;
            case R.id.set_emergency_num:
                showEditPopup(emergencyNumView, false, 0);
                break;
            case R.id.set_license_type:
                showOptionDialog(1, licenseTypeView);
                break;
            case R.id.set_drive_date:
                showDatePicker(driveDateView);
                break;
            case R.id.next_change_license_length_tv:
                showEditPopup(nextLicenseChangeView, false, 0);
                break;
            // ----------- 以下内容在此页面中已无入口 -------------
            case R.id.set_user_name:
                showEditPopup(userNameView, false, 0);
                break;
            case R.id.set_phone_num:
                // 输入类型限制为电话格式
                showEditPopup(phoneView, true, 0);
                break;
            case R.id.set_email_num:
                showEditPopup(emailView, false, 0);
                break;
            case R.id.submit_butn:
                submitUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Both Java null and the literal text "null" become "", so a missing server field never
     * appears on screen as the word null.
     */
    private String emptyIfNull(String origString) {
        if (origString == null || origString.equals("null")) {// null
            // 转成空字符串
            origString = "";
        }
        return origString;
    }

    /**
     * Name, phone and email are read from the session user in AppState, not from userBean.
     * userBean only gates the whole fill and supplies the emergency-contact and driver fields.
     * Each session lookup is wrapped so that a missing user info or user leaves that field empty
     * instead of throwing.
     */
    private void fillUserInfo(UserSettingBean userBean) {
        if (userBean != null) {
            String usernameStr;
            try {
                usernameStr = AppState.getUserInfo().getUser().getOpname();
            } catch (Exception e) {
                e.printStackTrace();
                usernameStr = null;
            }

            try {
                if (usernameStr == null || usernameStr.equals("null")) {// null
                    // 转成空字符串
                    usernameStr = "";
                }
                userNameView.setText(usernameStr);
            } catch (Exception e) {
                userNameView.setText("");
                e.printStackTrace();
            }

            String phoneStr;
            try {
                phoneStr = AppState.getUserInfo().getUser().getTel();
            } catch (Exception e) {
                e.printStackTrace();
                phoneStr = null;
            }
            if (phoneStr == null || phoneStr.equals("null")) {// null 转成空字符串
                phoneStr = "";
            }
            phoneView.setText(phoneStr);

            String emailStr = null;
            try {
                emailStr = AppState.getUserInfo().getUser().getEmail();
            } catch (Exception e) {

            }
            if (emailStr == null || emailStr.equals("null")) {// null 转成空字符串
                emailStr = "";
            }
            emailView.setText(emailStr);

            // When linkman or driver is absent, those views keep whatever text they already had.
            if (userBean.getLinkman() != null) {
                Linkman tmp = userBean.getLinkman();
                int linkmanId = tmp.getLinkmanId();
                String linkmanName = tmp.getLinkman();
                String linkmanPhone = tmp.getPhone();

                linkmanName = emptyIfNull(linkmanName);
                linkmanPhone = emptyIfNull(linkmanPhone);
                emergencyContactView.setText(linkmanName);
                emergencyNumView.setText(linkmanPhone);
            }
            if (userBean.getDriver() != null) {
                Driver tmpDriver = userBean.getDriver();
                String bday = tmpDriver.getDrBdate();
                String drClass = tmpDriver.getDrClass();
                String nextChangeDate = tmpDriver.getDrEdate();
                int driverId = tmpDriver.getDriverId();
                String drName = tmpDriver.getDriverName();

                drClass = emptyIfNull(drClass);
                nextChangeDate = emptyIfNull(nextChangeDate);
                licenseTypeView.setText(drClass);
                nextLicenseChangeView.setText(nextChangeDate);
                driveDateView.setText(emptyIfNull(bday));
            }
        }
    }

    /**
     * Submits the values currently shown in the views, not the ones stored in userSetting, so
     * unsaved edits made in the popups are what gets sent.
     */
    private void submitUserInfo() {
        if (userSetting == null) {
            // 尚未获取到用户信息
            ToastUtils.showShort(this, "尚未获取到用户信息，请稍后重试");
        } else {
            VehicleListItemBean currentCar = AppState.getSelectedVehicle();
            if (currentCar == null) {
                ToastUtils.showShort(this, "尚未获取到当前车辆信息，请重新稍后重试");
            } else {

                // departId stays "" if the session lacks user info or department. The catch only
                // logs which level was missing, and the update is still sent.
                String departId = "";
                try {
                    departId = AppState.getUserInfo().getDepart().getDepartId();//机构id
                } catch (Exception e) {
                    boolean userInfoNull=false;
                    if (AppState.getUserInfo()==null) {
                        userInfoNull=true;
                    }
                    boolean departInfoNull=userInfoNull;
                    if (!userInfoNull) {
                        if (AppState.getUserInfo().getDepart()==null) {
                            departInfoNull=true;
                        }
                    }
                    Log.e("CarApp","修改用户资料机构id有误 UserInfo==null?"+userInfoNull
                            +",Depart==null?"+departInfoNull);
                }
                String nickname = userNameView.getText().toString();
                String userPhone = phoneView.getText().toString();// phoneView如果变为不可编辑，则获取值的时候注意一下，
                String email = emailView.getText().toString();// emailView如果变为不可编辑，则获取值的时候注意一下，
                // The ids are turned into strings, for example 12 becomes "12". The id is "" when
                // the matching linkman or driver object is missing.
                String linkmanId = userSetting.getLinkman() == null ? ""
                        : ("" + userSetting.getLinkman().getLinkmanId());
                String driverId = userSetting.getDriver() == null ? ""
                        : (""+ userSetting.getDriver().getDriverId());
                String linkmanName = emergencyContactView.getText().toString();
                String linkmanPhone = emergencyNumView.getText().toString();
                String licenseDate = driveDateView.getText()
                        .toString();
                String licenseType = licenseTypeView.getText().toString();
                String licenseEndDate = nextLicenseChangeView.getText().toString();
                // The customer id comes from the selected vehicle, which is the same first choice
                // onCreate uses.
                String customerId = currentCar.getCustomerId();

                setTitleProgressVisible(true);
                // As in onCreate, -1 means the request never started, so the spinner is hidden
                // here. Success is reported later in putInt under request type 22 or 50.
                if (ServiceApi.updateUserProfile(this, this, true, customerId,
                        linkmanId, linkmanName, linkmanPhone, driverId,
                        nickname, licenseType, licenseDate, licenseEndDate,departId) == -1) {
                    setTitleProgressVisible(false);
                }
            }
        }
    }

    /**
     * Adapter over a fixed string list for the option dialog. getView builds a new TextView on
     * every call rather than reusing convertView.
     */
    private class StringListAdapter extends BaseAdapter {

        private ArrayList<String> itemList;

        @Override
        public Object getItem(int position) {
            return getStringAt(position);
        }

        public StringListAdapter(ArrayList<String> carlist) {
            itemList = carlist;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        public String getStringAt(int i) {
            return itemList.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView itemTv = new TextView(SettingPersonInfoAct.this);
            itemTv.setTextColor(Color.rgb(65, 65, 65));
            itemTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            itemTv.setPadding(10, 15, 15, 15);
            itemTv.setText(getStringAt(position));
            itemTv.setTextSize(17);

            return itemTv;
        }

    }

    /**
     * Type 0 fills the list with the two gender options and type 1 with the eight licence classes.
     * Any other type gives an empty list. The item listener is attached after create() because it
     * needs the dialog instance to dismiss it.
     */
    private void showOptionDialog(int type, TextView valueTv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ListView lv = new ListView(this);
        lv.setBackgroundColor(Color.WHITE);
        lv.setDrawingCacheBackgroundColor(getResources().getColor(
                android.R.color.transparent));

        ArrayList<String> items = new ArrayList<String>();
        if (type == 0) {
            items.add("男");
            items.add("女");
        } else if (type == 1) {
            // A1 A2 A3 B1 B2 C1 C2 C3
            items.add("A1");
            items.add("A2");
            items.add("A3");
            items.add("B1");
            items.add("B2");
            items.add("C1");
            items.add("C2");
            items.add("C3");
        }
        StringListAdapter adapter = new StringListAdapter(items);
        lv.setAdapter(adapter);
        builder.setView(lv);
        AlertDialog dialog = builder.create();
        lv.setOnItemClickListener(new ItemSelectListener(dialog, valueTv));
        dialog.show();
    }

    /*
     * 选择日期
     */
    private void showDatePicker(TextView valueTv) {
        // The picker opens on today's date, not on the field's current value. DatePickListener
        // writes the chosen date into the view.
        DatePickerDialog dlg = null;
        DatePickListener listener = new DatePickListener(valueTv);
        Calendar calendar = Calendar.getInstance();
        dlg = new DatePickerDialog(this, listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dlg.show();
    }

    /*
     * 显示输入框
     */
    private void showEditPopup(TextView valueTv, boolean isPhoneNumberText,
                               int limitLength) {
        // The phone variant inflates a layout meant for numeric input. Both layouts must contain
        // input_edt and the title-bar ids looked up below, or the casts and calls that follow
        // fail.
        View view = null;
        if (isPhoneNumberText) {
            view = getInflater().inflate(R.layout.setting_edt_numformat_layout,
                    null);
        } else {
            view = getInflater().inflate(R.layout.setting_edit_layout, null);
        }
        // The last argument makes the popup focusable, so the EditText can take focus and receive
        // keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_horizontal_stype);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        EditText inputEdit = (EditText) view.findViewById(R.id.input_edt);
        if (limitLength > 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(limitLength);
            inputEdit.setFilters(filters);
        }
        // The editor is prefilled with the current value, so confirming without typing keeps it
        // unchanged.
        inputEdit.setText(valueTv.getText());

        // One listener serves both title buttons and tells them apart by view id.
        EditPopupClickListener listener = new EditPopupClickListener(
                popupWindow, inputEdit, valueTv);
        view.findViewById(R.id.title_back_butn).setOnClickListener(listener);
        Button rightButn = (Button) view.findViewById(R.id.title_right_butn);
        rightButn.setVisibility(View.VISIBLE);
        rightButn.setText("完成");
        rightButn.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                null);
        rightButn.setOnClickListener(listener);
        TextView titleText = (TextView) view.findViewById(R.id.title_center_tv);
        titleText.setText("编辑");
        view.findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);

        // 获取状态栏高度并设置popupwindow高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;// 状态栏高度
        popupWindow.setHeight(frame.height());// 设置popupwindow高度

        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.TOP, 0, statusBarHeight);
    }

    /**
     * The back button closes the popup without changes. Done closes it and copies the trimmed
     * input, but empty or all-space input leaves the old value, so a field cannot be cleared this
     * way.
     */
    class EditPopupClickListener implements View.OnClickListener {

        private PopupWindow popupWindow;
        private EditText inputEdit;
        private TextView targetView;

        public EditPopupClickListener(PopupWindow pw, EditText editText,
                                      TextView textView) {
            popupWindow = pw;
            inputEdit = editText;
            targetView = textView;
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            switch (v.getId()) {
                case R.id.title_back_butn: {
                    popupWindow.dismiss();
                }
                break;
                case R.id.title_right_butn: {
                    popupWindow.dismiss();
                    String str = inputEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        targetView.setText(str);
                    }
                }
                break;
            }
        }

    }

    /**
     * Formats the picked date as year-MM-DD followed by a midnight time, which is the same shape
     * the field is shown in.
     */
    private class DatePickListener implements DatePickerDialog.OnDateSetListener {

        private TextView targetView;

        public DatePickListener(TextView tv) {
            targetView = tv;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            StringBuffer sb = new StringBuffer();
            sb.append(year + "-");
            // monthOfYear is zero-based, so 1 is added. Month and day are zero-padded to two
            // digits, so month index 2 and day 5 become "03" and "05".
            String monthStr = "" + (monthOfYear + 1);
            if (monthStr.length() < 2) {
                monthStr = "0" + monthStr;
            }
            sb.append(monthStr + "-");

            String dayStr = "" + dayOfMonth;
            if (dayStr.length() < 2) {
                dayStr = "0" + dayStr;
            }
            sb.append(dayStr).append(" ");
            sb.append("00:00:00");
            targetView.setText(sb);
        }

    }

    /**
     * Reads the tapped string back through the adapter, writes it to the target view and closes
     * the dialog.
     */
    private class ItemSelectListener implements AdapterView.OnItemClickListener {

        private AlertDialog dialog;

        private TextView targetView;

        public ItemSelectListener(AlertDialog dialog, TextView targetView) {
            this.dialog = dialog;
            this.targetView = targetView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The cast holds because showOptionDialog always attaches a StringListAdapter to this
            // list.
            StringListAdapter adapter = (StringListAdapter) parent.getAdapter();
            String item = adapter.getStringAt(position);
            targetView.setText(item);
            dialog.dismiss();
        }

    }

    @Override
    public int putObject(String arg0, Object arg1) {
        return 0;
    }

    @Override
    public int getValue(String arg0) {
        return 0;
    }

    /**
     * This is the single callback for every ServiceApi request made with this activity.
     * requestType picks the branch, and all dismissable loading dialogs and the title spinner are
     * cleared first.
     */
    @Override
    public void putInt(String response, int requestType) {
        LoadingDialogs.dismissAll();
        LogUtil.logMessage("接口返回：" + response);
        this.setTitleProgressVisible(false);
        switch (requestType) {
            // After a successful update, the session user's opname is set from the name view, so
            // AppState matches what was submitted.
            case 22:
                LoadingDialogs.dismissAll();
                if (ServiceApi.isResponseSuccess(this, response, true)) {
                    ToastUtils.showShort(this, "修改成功");
                    String nicknameStr = userNameView.getText().toString();
                    try {
                        AppState.getUserInfo().getUser().setOpname(nicknameStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // On a parse failure, type 32 keeps the previous userSetting and refills from it.
            case 32:
                UserSettingBean tmpUser = parseUserSetting(response);
                if (tmpUser == null) {
                    ToastUtils.showShort(this, "获取用户信息失败，暂时不能修改用户资料");
                } else {
                    userSetting = tmpUser;
                }
                fillUserInfo(userSetting);
                break;
            // On a parse failure, type 49 overwrites userSetting with null. fillUserInfo then does
            // nothing, and submitUserInfo refuses to send.
            case 49:
                UserSettingBean tmpUser2 = parseUserSetting(response);
                if (tmpUser2 == null) {
                    ToastUtils.showShort(this, "获取用户信息失败，暂时不能修改用户资料");
                }
                userSetting = tmpUser2;
                fillUserInfo(userSetting);
                break;
            case 50:
                LoadingDialogs.dismissAll();
                if (ServiceApi.isResponseSuccess(this, response, true)) {
                    ToastUtils.showShort(this, "修改成功");
                }
                break;
        }
    }

    /**
     * getDataObject serves only as a validity check here. The whole response text, not the
     * extracted data object, is parsed into UserSettingBean. Failure returns null after a toast.
     */
    public UserSettingBean parseUserSetting(String response) {
        UserSettingBean tmp = null;
        Object obj = ServiceApi.getDataObject(this, response, true);
        if (obj == null) {
            ToastUtils.showShort(this, "获取用户信息失败");
        } else {
            tmp = JSONObject.parseObject(response, UserSettingBean.class);
        }
        return tmp;
    }

    @Override
    public int putCar(String arg0, Car arg1) {
        return 0;
    }

}
