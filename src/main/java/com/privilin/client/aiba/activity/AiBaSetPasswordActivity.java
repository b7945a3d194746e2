/*
 * Sets a first password. onClick checks the trimmed entry against the 6 to 16 length rule and
 * against the confirmation. It then posts uid and password to user/setPassword with a progress
 * dialog, leaving the reply to SetPasswordCallback.
 */
package com.privilin.client.aiba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the first password of a user who signed in with an SMS code and has none (pwd_exist "1");
 * MainActivity opens it on top of the tabs.
 */
public class AiBaSetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordEdit;
    private EditText confirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_set_password);
        initTitleBar();
        setTitleText("设置密码");
        passwordEdit = (EditText) findViewById(R.id.set_pwd_new);
        confirmEdit = (EditText) findViewById(R.id.set_pwd_confirm);
        findViewById(R.id.set_pwd_submit).setOnClickListener(this);
    }

    /**
     * Only the submit button is registered with this listener, so every click here runs the
     * checks.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        String password = passwordEdit.getText().toString().trim();
        // The bounds are passed as 16 then 6, matching the 6-16 message.
        if (!AppUtils.isValidPassword(password, 16, 6)) {
            ToastUtil.showShortToast("请输入6-16位密码");
        } else if (!password.equals(confirmEdit.getText().toString().trim())) {
            ToastUtil.showShortToast("两次输入的密码不一致");
        } else {
            ApiRequest request = new ApiRequest(this);
            request.setShowProgress(true);
            request.setProgressMessage("正在设置密码...");
            Map<String, String> params = new HashMap<>();
            // The uid comes from the signed-in user in AppState, so a session must exist when
            // submitting.
            params.put("uid", AppState.getUser().uid);
            params.put("password", password);
            request.post("user/setPassword", params, new SetPasswordCallback(this));
        }
    }
}
