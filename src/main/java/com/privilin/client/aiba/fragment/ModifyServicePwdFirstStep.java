/*
 * A fragment that takes a phone number and an SMS code. One button asks the server to send a code
 * and the other submits the phone and code for checking. Both requests are ApiRequest posts whose
 * replies go to a VerifyCodeCallback built on this fragment. The attached activity must be an
 * AiBaPwdModifyActivity, because onAttach casts to it and every request is built with it.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.AiBaPwdModifyActivity;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * The service password's first step: an SMS code to the phone (request 0), checked by the server
 * (request 1) before the second step.
 */
public class ModifyServicePwdFirstStep extends BaseFragment implements View.OnClickListener {
    AiBaPwdModifyActivity activity;
    EditText phoneEdit;
    Button getCodeButton;
    /**
     * Holds this fragment from construction on. onClick sends it message 100 right after storing
     * the tag 60 on the code button.
     */
    final Handler handler = new VerifyCodeCountdownHandler(this);
    /**
     * Set from the code field just before the check request, so it holds the last code sent for
     * checking.
     */
    String verifyCode;
    private EditText codeEdit;

    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
        activity = (AiBaPwdModifyActivity) ac;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_frag_service_pwd_first, container, false);
        phoneEdit = (EditText) rootView.findViewById(R.id.service_phone);
        // The field starts with the signed-in user's phone, but onClick posts whatever the field
        // holds, after trimming.
        phoneEdit.setText(AppState.getUser().phone);
        phoneEdit.addTextChangedListener(new ModifyServicePwdTextWatcher(this));
        codeEdit = (EditText) rootView.findViewById(R.id.service_code);
        getCodeButton = (Button) rootView.findViewById(R.id.service_get_code);
        getCodeButton.setOnClickListener(this);
        rootView.findViewById(R.id.service_next).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneEdit.getText().toString().trim());
        // The phone check comes first for both buttons, so an empty trimmed phone stops either
        // request.
        if (params.get("phone").isEmpty()) {
            ToastUtil.showShortToast("请输入手机号");
        } else if (v.getId() == R.id.service_get_code) {
            // The tag and message 100 are set before the send request goes out, so they do not
            // wait for the server's reply.
            getCodeButton.setTag(60);
            handler.sendEmptyMessage(100);
            new ApiRequest(activity).post("sms/sendLoginAuthCode", params, 0, new VerifyCodeCallback(this));
        } else if (codeEdit.getText().toString().trim().isEmpty()) {
            ToastUtil.showShortToast("请输入验证码");
        } else {
            verifyCode = codeEdit.getText().toString().trim();
            params.put("code", verifyCode);
            new ApiRequest(activity).post("sms/checkAuthCode", params, 1, new VerifyCodeCallback(this));
        }
    }
}
