/*
 * A fragment with two password fields and a submit button. A click checks that the new password is
 * exactly six digits, that the confirmation matches it, and that a vehicle is selected. It then
 * starts a PasswordChangeTask with the vehicle's VIN, the password and the user's phone. The
 * attached activity must be an AiBaPwdModifyActivity, because onAttach casts to it.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.AiBaPwdModifyActivity;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * The service password's second step: the new password for the selected car
 * (user/changeServicePassword), after the phone's code was checked.
 */
public class ModifyServicePwdSecondStep extends BaseFragment implements View.OnClickListener {
    private AiBaPwdModifyActivity activity;
    private EditText newEdit, confirmEdit;

    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
        activity = (AiBaPwdModifyActivity) ac;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_frag_service_pwd_second, container, false);
        newEdit = (EditText) rootView.findViewById(R.id.service_pwd_new);
        confirmEdit = (EditText) rootView.findViewById(R.id.service_pwd_confirm);
        rootView.findViewById(R.id.service_pwd_submit).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The password is not trimmed, so a leading or trailing space fails the whole-string
        // six-digit match; for example " 123456" is rejected.
        String pwd = newEdit.getText().toString();
        if (!pwd.matches("\\d{6}")) {
            ToastUtil.showShortToast("服务密码为6位数字");
        } else if (!pwd.equals(confirmEdit.getText().toString())) {
            ToastUtil.showShortToast("两次输入的密码不一致");
        } else if (AppState.getSelectedVehicle() == null) {
            ToastUtil.showShortToast("您还没有绑定车辆");
        } else {
            // The phone sent is the signed-in user's, not one typed on an earlier screen.
            new PasswordChangeTask(activity).execute(AppState.getSelectedVehicle().getVin(), pwd, AppState.getUser().phone);
        }
    }
}
