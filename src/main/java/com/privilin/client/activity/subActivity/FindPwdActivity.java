/*
 * Runs a two-step password recovery screen. In the verify step the user enters a phone number or
 * email, requests a numeric code and submits it. In the reset step the user types the new password
 * twice. isVerifyStep picks the step and updateStepViews swaps the layouts, while onClick sends
 * requests through ServiceApi with this activity as the CarStore callback. Results come back
 * through putInt, which branches on the request code: -121 parses the captcha into captchaBean and
 * sets up the resend countdown, -123 moves to the reset step and remembers the account, and -124
 * saves the new login and opens the login screen.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.bean.BaseResponse;
import com.privilin.client.bean.CaptchaBean;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.ResponseParser;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;

import org.json.JSONObject;

/**
 * 找回密码界面
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener,
        CarStore {
    private View rootView;
    Button getCodeButn;// 获取验证码按钮
    private Button submitButn;// 提交按钮
    private TextView errorHintTv;// 提示文字
    private View regHintView;
    private EditText passwordEdt;// 密码输入框
    private EditText confirmPwdEdt;// 再次输入密码输入框
    private EditText accountEdt;// 账号编辑
    private EditText codeEdt;// 验证码编辑
    private View verifyLayout;// 验证布局
    private View pwdLayout;// 密码设置布局
    private View hintLayout;// 提示布局
    private String pendingText;
    /**
     * Posted to handler by both startCountdown and resetCountdown; only the button's tag, set to
     * 60 or -100 just before, differs between the two.
     */
    private final int messageCode = 100;
    private CaptchaBean captchaBean;// 服务器返回的验证码信息
    /**
     * Starts true, so the screen opens on the verify step. Only a successful -123 result sets it
     * false, and only handleBack sets it back to true.
     */
    private boolean isVerifyStep = true;// 验证步骤

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rootView == null) {
            rootView = LayoutInflater.from(this).inflate(
                    R.layout.frag_find_pwd_layout, null);
        }
        this.setContentView(rootView);
        rootView.findViewById(R.id.title_back_butn).setOnClickListener(this);
        TextView title = ((TextView) rootView.findViewById(R.id.title_center_tv));
        title.setText("找回密码");
        hintLayout = rootView.findViewById(R.id.hint);
        verifyLayout = rootView.findViewById(R.id.getverify_view);
        pwdLayout = rootView.findViewById(R.id.pwd_edt_view);
        accountEdt = (EditText) rootView.findViewById(R.id.registNameEdt);
        codeEdt = (EditText) rootView.findViewById(R.id.registConfirmNumEdt);
        submitButn = (Button) rootView.findViewById(R.id.do_butn);
        submitButn.setOnClickListener(this);
        getCodeButn = (Button) rootView
                .findViewById(R.id.registGetConfirmCodeButn);
        getCodeButn.setOnClickListener(this);
        passwordEdt = (EditText) rootView.findViewById(R.id.registPwd);
        confirmPwdEdt = (EditText) rootView.findViewById(R.id.registPwdConfirm);
        regHintView = rootView.findViewById(R.id.regist_hint_view);
        // The hint area stays hidden until showErrorHint or the -121 failure branch makes it
        // visible.
        regHintView.setVisibility(View.GONE);
        errorHintTv = (TextView) rootView.findViewById(R.id.regist_error_hint);
        // Sets the layouts and button text to match isVerifyStep before the screen is first shown.
        updateStepViews();
    }

    /**
     * 切换验证步骤与重置密码步骤的界面
     */
    private void updateStepViews() {
        if (isVerifyStep) {
            hintLayout.setVisibility(View.GONE);
            pwdLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            submitButn.setText("下一步");
        } else {
            hintLayout.setVisibility(View.VISIBLE);
            pwdLayout.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.GONE);
            submitButn.setText("重置密码");
        }
    }

    private void hideErrorHint() {
        regHintView.setVisibility(View.GONE);
        errorHintTv.setText("");
    }

    /**
     * A null text is ignored and leaves any earlier hint as it was, so a response whose error
     * message is null shows no hint.
     */
    private void showErrorHint(String text) {
        if (text != null) {
            regHintView.setVisibility(View.VISIBLE);
            errorHintTv.setText(text);
            Animation anim = createShakeAnimation(10);
            regHintView.startAnimation(anim);
        }
    }

    /**
     * CycleInterpolator follows sin(2π·shakes·t), so the view swings between -10 and +10 px on the
     * X axis. With shakes = 10 over 1000 ms, each swing takes 100 ms.
     */
    public Animation createShakeAnimation(int shakes) {
        float deltaX = 10;
        float deltaY = 0;
        TranslateAnimation translate = new TranslateAnimation(0.0f, deltaX,
                0.0f, deltaY);
        CycleInterpolator cycler = new CycleInterpolator(shakes);
        translate.setInterpolator(cycler);
        translate.setDuration(1000);
        return translate;
    }

    /**
     * From the reset step this returns to the verify step rather than closing the screen, so the
     * user can request a new code.
     */
    private void handleBack() {
        if (isVerifyStep) {
            this.finish();
        } else {
            isVerifyStep = true;
            updateStepViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down and consumed, so the default finish never runs and
        // handleBack alone decides the result.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both fields must be non-empty. The account must pass the phone or email check, and the code
     * must be all digits. Each failure shows a shaking hint and returns false, so onClick sends
     * nothing.
     */
    public boolean validateInputs(String confirmCode, String loginName) {
        if (!TextUtils.isEmpty(confirmCode) && !TextUtils.isEmpty(loginName)) {
            if (!AppUtils.isPhoneNumber(loginName)
                    && !AppUtils.isEmail(loginName)) {
                showErrorHint("请先输入登录帐号，可以是手机号码或者邮箱");
                return false;
            }
            if (!AppUtils.isDigits(confirmCode)) {
                ToastUtils.showShort(FindPwdActivity.this, "请输入数字验证码");
                showErrorHint("请先输入登录帐号和验证码");
                return false;
            }
            return true;
        } else {
            ToastUtils.showShort(FindPwdActivity.this, "请先输入登录帐号和验证码");
            showErrorHint("请先输入登录帐号和验证码");
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.title_back_butn:
                handleBack();
                break;
            case R.id.registGetConfirmCodeButn:
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                regHintView.setVisibility(View.GONE);
                String loginName = accountEdt.getText().toString().trim();
                // The account format is checked before the loading dialog appears, so a rejected
                // account never leaves a dialog open.
                if (!AppUtils.isPhoneNumber(loginName)
                        && !AppUtils.isEmail(loginName)) {
                    showErrorHint("手机号码或邮箱地址格式不正确");
                    return;
                }
                LoadingDialogs.showLoading(this, "正在获取验证码");
                regHintView.setVisibility(View.GONE);
                errorHintTv.setText("");
                ServiceApi.queryConfirmCode(this, this, loginName, -1L);
                break;
            case R.id.do_butn:
                String confirmCode = codeEdt.getText().toString().trim();
                String loginName2 = accountEdt.getText().toString().trim();
                InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The step is read from the password layout's visibility, which updateStepViews
                // keeps in line with isVerifyStep.
                if (pwdLayout.getVisibility() == View.GONE) {
                    if (!validateInputs(confirmCode, loginName2)) {
                        return;
                    }
                    // 显示等待对话框
                    LoadingDialogs.showLoading(this, "验证码校验");
                    ServiceApi.verifyConfirmCode(this, this, loginName2,
                            confirmCode, -1L);
                } else {
                    regHintView.setVisibility(View.GONE);
                    String pwd1 = passwordEdt.getText().toString().trim();
                    String pwd2 = confirmPwdEdt.getText().toString().trim();
                    if (!AppUtils.isValidPassword(pwd1, 16, 6)) {
                        showErrorHint("请填写小于16位的密码,可以是字符，字母或者数字组合");
                        return;
                    } else if (!pwd1.equals(pwd2)) {
                        showErrorHint("两次输入的密码不一致");
                        return;
                    }
                    // The reset needs a captchaBean with a positive op_id. captchaBean is cleared
                    // at every -121 result, so a failed re-request forces the user to fetch a new
                    // code.
                    if (captchaBean == null || captchaBean.getOp_id() <= 0) {
                        showErrorHint("请重新获取验证码");
                        return;
                    } else {
                        // 显示等待对话框
                        LoadingDialogs.showLoading(this, "正在修改密码");
                        ServiceApi.resetPassword(this, this, captchaBean, pwd1);
                    }
                }
                break;
        }
    }

    /**
     * The tag is set before the message is posted, so the handler finds the start value of 60
     * already on the button.
     */
    private void startCountdown() {
        getCodeButn.setTag(60);
        handler.sendEmptyMessage(messageCode);
    }

    private void resetCountdown() {
        getCodeButn.setTag(-100);
        handler.sendEmptyMessage(messageCode);
    }

    /**
     * Created during construction, before onCreate, so it already exists when the first captcha
     * result posts to it.
     */
    Handler handler = new FindPwdCountdownHandler(this);

    /**
     * These CarStore callbacks are not used by this screen and only return 0.
     */
    @Override
    public int putObject(String json, Object obj) {
        return 0;
    }

    @Override
    public int putCar(String vin, Car car) {
        return 0;
    }

    @Override
    public int getValue(String though) {
        return 0;
    }

    @Override
    public void putInt(String json, int requestCode) {
        if (requestCode == -121) {
            LoadingDialogs.dismissAll();
            BaseResponse response = ResponseParser.parseBaseResponse(this, json);
            // Clearing first means that a failed or malformed result leaves no captcha from an
            // earlier request for the reset step to use.
            captchaBean = null;
            if (response.getSuccess()) {
                if (response.getDatas() instanceof JSONObject) {
                    JSONObject jobj = (JSONObject) response.getDatas();
                    // jobj passed the instanceof check above and is non-null, so the instrumented
                    // toString branch is always the one taken.
                    String dataJson = jobj instanceof org.json.JSONObject ? NBSJSONObjectInstrumentation
                            .toString((org.json.JSONObject) jobj) : jobj
                            .toString();
                    captchaBean = ResponseParser.parseCaptchaBean(dataJson);
                }
                if (captchaBean == null) {
                    showErrorHint("获取验证码失败");
                    // On failure the countdown is reset with -100 rather than started, so the user
                    // can request a new code.
                    resetCountdown();
                } else {
                    hideErrorHint();
                    pendingText = captchaBean.getCaptcha();
                    ToastUtils.showLong(this, "获取验证码成功");
                    startCountdown();
                }
            } else {
                // Concatenating with "" yields a String even when getErrorMsg returns null; in
                // that case the text "null" is shown.
                ToastUtils.showLong(this, "" + response.getErrorMsg());
                regHintView.setVisibility(View.VISIBLE);
                errorHintTv.setText("" + response.getErrorMsg());
            }

        } else if (requestCode == -123) {
            LoadingDialogs.dismissAll();
            BaseResponse response = ResponseParser.parseBaseResponse(this, json);
            if (response.getSuccess()) {
                // The account is captured when verification succeeds. The -124 branch saves it,
                // and saveLoginPrefs writes nothing if it is null.
                account = accountEdt.getText().toString().trim();
                isVerifyStep = false;
                updateStepViews();
                hideErrorHint();
            } else {
                showErrorHint(response.getErrorMsg());
                ToastUtils.showLong(this, response.getErrorMsg());
            }
        } else if (requestCode == -124) {
            LoadingDialogs.dismissAll();
            BaseResponse response = ResponseParser.parseBaseResponse(this, json);
            if (response.getSuccess()) {
                newPassword = passwordEdt.getText().toString().trim();
                ToastUtils.showLong(this,"修改密码成功,请重新登录");
                // Saves with remember and auto-login both false. LoginActivity then restores only
                // the account name and not the password, because it reads the password back only
                // when REMIND_USER_INFO is true.
                LoginActivity.saveLoginPrefs(this, account, newPassword,
                        AppUtils.formatDate(new Date()), false, false);
                Intent intent=new Intent();
                intent.setClass(FindPwdActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                showErrorHint(response.getErrorMsg());
                ToastUtils.showLong(this, response.getErrorMsg());
            }
        }
    }

    /**
     * Set by the -123 and -124 branches and read only when the new login is saved.
     */
    private String account;
    private String newPassword;
}
