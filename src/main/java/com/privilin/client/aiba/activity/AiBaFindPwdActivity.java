/*
 * Resets a password by SMS code. One button requests a code for the typed phone through
 * sms/sendLoginAuthCode, and another sends the phone and code to sms/resetPassword. The resend
 * countdown lives as an Integer tag on sendCodeButton and is stepped by VerifyCountdownHandler
 * through msgTick messages. The send time is saved in SharedPreferences so the countdown resumes
 * when the screen is reopened.
 */
package com.privilin.client.aiba.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

public class AiBaFindPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for the handler; this class itself posts only msgTick.
     */
    private final int msgTick = 100;
    private final int msgDone = 200;

    /**
     * These fields are package-private, unlike the other views, so same-package helper classes can
     * reach them.
     */
    EditText phoneEdit;
    private EditText codeEdit;
    Button sendCodeButton;

    private View hintView;
    private TextView errorView;

    private String phone;
    private String code;

    private SharedPreferences prefs;

    /**
     * The handler is bound to this activity and drives the countdown shown on sendCodeButton.
     */
    Handler handler = new VerifyCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_frag_find_pwd_layout);
        initTitleBar();
        setTitleText("找回密码");

        phoneEdit = (EditText) findViewById(R.id.registNameEdt);
        phoneEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));
        codeEdit = (EditText) findViewById(R.id.registConfirmNumEdt);
        ((Button) findViewById(R.id.do_butn)).setOnClickListener(this);
        sendCodeButton = (Button) findViewById(R.id.registGetConfirmCodeButn);
        sendCodeButton.setOnClickListener(this);
        hintView = findViewById(R.id.regist_hint_view);
        hintView.setVisibility(View.GONE);
        errorView = (TextView) findViewById(R.id.regist_error_hint);

        prefs = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        // The default 0 means no code was sent, which gives a huge offset and no countdown. A code
        // sent 45 s ago gives offset 45 and a tag of 15 seconds left.
        long send_code_time = prefs.getLong("send_verification_code_time", 0);
        int offset = (int) ((System.currentTimeMillis() - send_code_time) / 1000);
        // resume the countdown if a code was sent less than a minute ago
        if (offset < 60) {
            sendCodeButton.setTag(60 - offset);
            handler.sendEmptyMessage(msgTick);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly on key down without passing the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 校验输入
     */
    public boolean validateInput(String code, String phone) {
        // Either field empty or null gives a toast and blocks the request.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请先输入登录帐号和验证码");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.registGetConfirmCodeButn:
                requestCode(view);
                break;
            case R.id.do_butn:
                resetPassword(view);
                break;
        }
    }

    final void startCountdown() {
        // The tag holds the seconds left. Saving the send time lets onCreate compute what remains
        // after the screen is reopened.
        sendCodeButton.setTag(60);
        // commit writes synchronously, so the time is stored before the first tick is posted.
        prefs.edit().putLong("send_verification_code_time", System.currentTimeMillis()).commit();
        handler.sendEmptyMessage(msgTick);
    }

    final void resetCountdown() {
        // Stores -100 in the tag instead of a remaining-seconds count, then posts a tick so the
        // handler acts on it.
        sendCodeButton.setTag(-100);
        handler.sendEmptyMessage(msgTick);
    }

    private void resetPassword(View v) {
        code = codeEdit.getText().toString().trim();
        // The keyboard is hidden before validation, so any toast is not covered.
        phone = phoneEdit.getText().toString().trim();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (validateInput(code, phone)) {
            hintView.setVisibility(View.GONE);

            ApiRequest apiRequest = new ApiRequest(this);
            // 设置是否显示进度框
            apiRequest.setShowProgress(true);
            apiRequest.setProgressMessage("正在重置密码...");
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("code", code);
            // The request shows its own progress dialog, and FindPwdResetCallback, built with this
            // activity, handles the reply.
            apiRequest.request("sms/resetPassword", params,
                    new FindPwdResetCallback(this));
        }
    }

    private void requestCode(View v) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
        hintView.setVisibility(View.GONE);
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入手机号码");
        } else {
            hintView.setVisibility(View.GONE);
            errorView.setText("");

            ApiRequest apiRequest = new ApiRequest(this);
            // 设置是否显示进度框
            apiRequest.setShowProgress(true);
            apiRequest.setProgressMessage("正在获取验证码...");
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            // Only the phone is sent; FindPwdCodeCallback handles the reply and holds this
            // activity.
            apiRequest.request("sms/sendLoginAuthCode", params,
                    new FindPwdCodeCallback(this));
        }
    }
}
