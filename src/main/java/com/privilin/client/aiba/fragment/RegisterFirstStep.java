/*
 * Runs the first registration screen through a LoginPresenter: one button requests an SMS code for
 * the typed phone, and the other signs in with phone and code. The presenter reports back through
 * the UserLoadListener methods here, which update the button labels and state. Once a user is
 * loaded, its first car's login is saved and the first vehicle of the app's snapshot is selected.
 * MainActivity then starts with a "clear" extra, and this activity finishes.
 */
package com.privilin.client.aiba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.client.aiba.callback.UserLoadListener;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.presenter.LoginContract;
import com.privilin.client.aiba.presenter.impl.LoginPresenter;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Date;

/**
 * First step of registration: the phone registered with the car gets an SMS code, and the code
 * signs the owner in; the main screen then asks for a first password (pwd_exist "1").
 */
public class RegisterFirstStep extends BaseFragment implements View.OnClickListener, UserLoadListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button getCodeButton;
    private Button nextButton;
    private LoginContract presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aiba_frag_register_first_layout, container, false);
        phoneEdit = (EditText) view.findViewById(R.id.register_phone);
        codeEdit = (EditText) view.findViewById(R.id.register_code);
        getCodeButton = (Button) view.findViewById(R.id.register_get_code);
        getCodeButton.setOnClickListener(this);
        nextButton = (Button) view.findViewById(R.id.register_next);
        nextButton.setOnClickListener(this);
        // The presenter keeps this fragment as its listener, so its callbacks land in the methods
        // below.
        presenter = new LoginPresenter(getActivity(), this);
        return view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Both fields are read and trimmed on every click, so a phone made only of spaces counts
        // as empty.
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (v.getId() == R.id.register_get_code) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast("请输入手机号码");
            } else {
                presenter.requestSmsCode(phone);
            }
        } else if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入手机号和验证码");
        } else {
            // Disabled before the login call so a repeat tap cannot start a second login from this
            // button.
            nextButton.setEnabled(false);
            presenter.login(phone, code, 1);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        nextButton.setEnabled(isLoading);
    }

    @Override
    public void onUserLoaded(int postion, User user) {
        // Expects at least one car on the user and one vehicle in AppState.vehicleListSnapshot; an
        // empty list throws IndexOutOfBoundsException here or on the next statement.
        presenter.saveLoginInfo(user.cars.get(0).username, user.cars.get(0).password,
                user.phone, "", AppUtils.formatDate(new Date()), true, 1);
        AppState.selectVehicle(AppState.vehicleListSnapshot.get(0), SysApp.getInstance());
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("clear", "clear");
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onPageChanged(int currentPage) {
        // After any page change the presenter reports, the code button offers to fetch again.
        getCodeButton.setText("重新获取");
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onLoadFailed() {
        // the presenter's word for a code that was sent
        getCodeButton.setText("验证码已发送");
    }
}
