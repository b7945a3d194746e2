/*
 * Screen for changing a password: a settings list leads either to an input form for the login
 * password or to a dialog about the service password. On submit, the form validates its three
 * fields and then sends one of three server requests. Results come back through the store
 * callbacks. putValue saves the new login password in encoded form under a preferences key and
 * returns to the list, while putInt and storeValue only report success. The newPassword field
 * carries the submitted value from onClick to putValue, and modifyType, set when the form opens,
 * picks which request submit sends.
 */
package com.privilin.client.activity.subActivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.callback.ConfigStore;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.UnsupportedEncodingException;

public class PwdModifyActivity extends BaseActivity implements View.OnClickListener, CarStore, ConfigStore {

    EditText currentPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    /**
     * 0 means the login password and any other value the service password. It is set by
     * showModifyView and read on submit to choose the request.
     */
    private int modifyType;
    /**
     * Holds the new login password between submit and the putValue callback, which encodes and
     * saves it. It stays null until a login-password submit reaches a request.
     */
    String newPassword;
    /**
     * Sends the back, submit and both list-item clicks to onClick, hides the title bar's progress
     * bar and right button, then starts on the settings list.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwdmodify_layout);
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        findViewById(R.id.pwd_submit).setOnClickListener(this);
        findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
        findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
        findViewById(R.id.pwd_mody_view).setOnClickListener(this);
        findViewById(R.id.service_pwd_mody).setOnClickListener(this);
        currentPwdEdit = (EditText) findViewById(R.id.pwd_curr_edt);
        newPwdEdit = (EditText) findViewById(R.id.pwd_new_edt);
        confirmPwdEdit = (EditText) findViewById(R.id.pwd_new_confirm_edt);
        showPwdSettingsView();
    }

    /**
     * Empties all three fields, so typed values never carry over between the list and the form.
     */
    private void clearInputs() {
        currentPwdEdit.setText("");
        newPwdEdit.setText("");
        confirmPwdEdit.setText("");
    }

    private void setTitle(String title) {
        ((TextView) this.findViewById(R.id.title_center_tv)).setText(title);
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Replaces the stored intent, so later getIntent calls see the newest one.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Hides the list and slides the form in from the bottom. The title depends on the type: 0
     * gives the login-password title and anything else the service-password title.
     */
    private void showModifyView(int modifyType) {
        this.clearInputs();
        this.modifyType = modifyType;
        this.setTitle(modifyType ==0?"登录密码修改":"服务密码修改");
        this.findViewById(R.id.pwd_select_item_view).setVisibility(View.GONE);
        View modifyView = this.findViewById(R.id.modify_view);
        modifyView.setVisibility(View.VISIBLE);
        modifyView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in));
    }

    /**
     * Builds a dialog telling the user that the service password is changed by calling the service
     * centre. Both button listeners receive this activity and the dialog, and tapping outside the
     * dialog cancels it.
     */
    public void showServicePwdDialog() {
        Dialog callDialog = new Dialog(this, R.style.callDialogStyle);
        View dialogView = View.inflate(this, R.layout.common_alert_dialog, null);
        ((Button) dialogView.findViewById(R.id.positiveButton)).setText("拨打电话");
        callDialog.setContentView(dialogView);
        dialogView.findViewById(R.id.positiveButton).setOnClickListener(new PwdModifyCallDialogListener(this, callDialog));
        dialogView.findViewById(R.id.cancelButton).setOnClickListener(new PwdModifyDismissListener(this, callDialog));
        ((TextView) dialogView.findViewById(R.id.describe)).setText("服务密码需要您拨打电话至服务中心进行修改");
        callDialog.setCanceledOnTouchOutside(true);
        callDialog.show();
    }

    /**
     * Returns to the settings list with a slide-in from the top. The service-password item is
     * hidden unless AppState.isCarListVisible is set, and nothing here makes it visible again once
     * hidden.
     */
    private void showPwdSettingsView() {
        this.clearInputs();
        this.setTitle("隐私设置");
        View selectItemView = this.findViewById(R.id.pwd_select_item_view);
        selectItemView.setVisibility(View.VISIBLE);
        this.findViewById(R.id.modify_view).setVisibility(View.GONE);
        if (!AppState.isCarListVisible)
            this.findViewById(R.id.service_pwd_mody).setVisibility(View.GONE);
        selectItemView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_top_in));
    }

    public void onClick(View clickView) {
        // Passes the click to the event tracing call before dispatching on the view id.
        NBSEventTrace.onClickEvent(clickView);
        switch(clickView.getId()) {
            default: {
                return;
            }
            case R.id.title_back_butn: {
                // Back closes the form first if it is showing, and finishes the activity only from
                // the list.
                if(this.findViewById(R.id.modify_view).getVisibility() == View.VISIBLE) {
                    showPwdSettingsView();
                } else {
                    finish();
                    return;
                }
                return;
            }
            case R.id.pwd_submit: {
                String currentPwd = currentPwdEdit.getText().toString();
                // Spaces are removed from the new and confirm fields but not from the current one.
                // So a current password containing spaces is compared exactly as typed.
                String newPwd = newPwdEdit.getText().toString().replace(" ", "");
                String confirmPwd = confirmPwdEdit.getText().toString().replace(" ", "");
                if( TextUtils.isEmpty(currentPwd)  || TextUtils.isEmpty(newPwd)||TextUtils.isEmpty(confirmPwd)){
                    ToastUtils.showShort(clickView.getContext(),"请添加完整的密码信息");
                    return;
                }
                // Length limits 16 and 6 are handed to AppUtils.isValidPassword, which decides the
                // exact bounds and allowed characters.
                if(!AppUtils.isValidPassword(newPwd,16,6)){
                    ToastUtils.showShort(clickView.getContext(),"请填写长度小于16，大于6位的密码,可以是字符，字母或者数字组合");
                    return;
                }
                if(!newPwd.equals(confirmPwd)){
                    ToastUtils.showShort(clickView.getContext(), "两次输入新密码不一致，请重新输入");
                    return;
                }
                // The space-stripped new password is compared with the raw current one. For
                // example, current "ab cdef1" and new "abcdef1" count as different and pass.
                if(newPwd.equals(currentPwd)){
                    ToastUtils.showShort(clickView.getContext(),"新密码不能和旧密码一样哦");
                    return;
                }
                if(modifyType == 0) {
                    // Login-password path: the current entry must match the copy saved under
                    // PASSWORD. That copy is read with spaces removed and then decoded, and a
                    // missing key yields an empty string.
                    SharedPreferences settings = getSharedPreferences("PREFERENCE", 0);
                    String oldPwd = settings.getString("PASSWORD", "");
                    oldPwd = oldPwd.replace(" ", "");
                    // the stored password is encoded; decode it before comparing
                    try {
                        oldPwd = BitPermuteCodec.fromByteCsv(oldPwd);
                    }
                    catch (UnsupportedEncodingException e) {
                        // If decoding throws, oldPwd keeps its space-stripped encoded text, and
                        // the comparison below uses that text.
                        e.printStackTrace();
                    }

                    if(!currentPwd.equals(oldPwd)) {
                        ToastUtils.showLong(this, "当前密码不正确");
                        return;
                    }
                    if(!newPwd.equals(confirmPwd)) {
                        ToastUtils.showLong(this, "新密码前后两次输入不一致哦。");
                        return;
                    }
                    if(newPwd.length() < 1) {
                        ToastUtils.showLong(this, "新密码太短");
                        return;
                    }
                    // New passwords longer than 17 characters are rejected at this point.
                    if(newPwd.length() > 17) {
                        ToastUtils.showLong(this, "新密码太长");
                        return;
                    }
                    // The loading dialog opened here is dismissed either by the callback that
                    // answers the request or directly by the early returns below.
                    LoadingDialogs.showLoading(this, "正在修改您的密码");
                    // Saved before the request so that putValue can store it on success.
                    newPassword = newPwd;

                    // When AppState.isCarListVisible is set, changePassword is keyed by the user's
                    // opid; otherwise modifyPassword is keyed by the customer id. A null in the
                    // getUserInfo chain raises an exception in the first branch and is checked
                    // explicitly in the second.
                    if(AppState.isCarListVisible) {
                        String opid;
                        try {
                            opid = AppState.getUserInfo().getUser().getOpid();
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(this, "未获取到用户信息，请尝试重新登录后操作");
                            LoadingDialogs.dismissAll();
                            return;
                        }
                        ServiceApi.changePassword(this, this, opid, newPwd, currentPwd);
                    }
                    else {
                        String customerId = (AppState.getUserInfo() == null || AppState.getUserInfo().getUser() == null) ? null : AppState.getUserInfo().getUser().getCustomerId();
                        if(customerId == null) {
                            ToastUtils.showShort(this, "未获取到用户信息，请尝试重新登录后操作");
                            LoadingDialogs.dismissAll();
                            return;
                        }
                        ServiceApi.modifyPassword(this, this, customerId, currentPwd, newPwd);
                    }
                }
                else {
                    // Service-password path: no loading dialog is shown, and missing user info
                    // aborts with a toast before updateServicePassword is called.
                    String customerId;
                    try {
                        customerId = AppState.getUserInfo().getUser().getCustomerId();
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort(this, "未获取到用户信息，请尝试重新登录后操作");
                        return;
                    }
                    ServiceApi.updateServicePassword(this, this, customerId, currentPwd, newPwd);
                }
            }
            // Ends the submit case; without it control would fall into the next case.
            break;
            case R.id.pwd_mody_view: {
                showModifyView(0);
                break;
            }
            case R.id.service_pwd_mody: {
                showServicePwdDialog();
            }
        }
    }

    /**
     * putObject, getValue and putCar do nothing here and always return 0.
     */
    @Override
    public int putObject(String tag, Object obj) {
        return 0;
    }

    @Override
    public int putValue(String tag, Object obj, boolean isFromServer) {

        // Login-password success path. Once ServiceApi.isResponseSuccess accepts the tag, the
        // encoded new password and a modified flag are written to PREFERENCE, committed
        // synchronously, and the list view is restored.
        LoadingDialogs.dismissAll();
        if(!ServiceApi.isResponseSuccess(this, tag, true)) {
            return 0;
        }

        SharedPreferences settings = getSharedPreferences("PREFERENCE", 0);
        SharedPreferences.Editor editor = settings.edit();

        try {
            editor.putString("PASSWORD", BitPermuteCodec.toByteCsv(newPassword));
            editor.putBoolean("PASSWORD_MODIFY_FLAGPASSWORD", true);
        }
        catch (Exception e) {
            // On an encoding error neither key is put, so commit writes nothing new, yet the
            // success toast still appears.
            Log.e("", e.getMessage());
        }

        editor.commit();
        ToastUtils.showLong(this, "密码修改成功");
        showPwdSettingsView();
        return 0;
    }

    @Override
    public int getValue(String tag) {
        return 0;
    }

    @Override
    public void putInt(String tag, int number) {

        // Dispatches on the request number. 23 validates via isResponseSuccess and reports a
        // service-password change. 51 validates via checkResult and reports a password change. Any
        // other number only dismisses the loading dialog.
        LoadingDialogs.dismissAll();
        switch(number) {
            case 23: {
                if(!ServiceApi.isResponseSuccess(this, tag, true)) {
                    return;
                }
                ToastUtils.showShort(this, "服务密码修改成功");
                break;
            }
            case 51:
                if (ServiceApi.checkResult(tag, this)) {
                    ToastUtils.showShort(this, "密码修改成功");
                }
                break;
        }

    }

    @Override
    public int putCar(String tag, Car car) {
        return 0;
    }


    @Override
    public void storeValue(String tag, Object object, boolean isFromServer) {

        // Reports a service-password change once the tag passes isResponseSuccess. Unlike
        // putValue, it stores nothing and leaves the current view in place.
        LoadingDialogs.dismissAll();
        if(!ServiceApi.isResponseSuccess(this, tag, true)) {
            return;
        }
        ToastUtils.showShort(this, "服务密码修改成功");
    }

}
