/*
 * Drives the login screen, which has a password mode and an SMS-code mode, and delegates update
 * checks, login, code requests and credential storage to a LoginContract presenter. The presenter
 * reports back through the UserLoadListener callbacks, which start or resume a 60-second code
 * countdown, show errors, or move on to MainActivity once a user is loaded. The countdown is kept
 * as an integer tag on the get-code view and advanced by messages to a handler. The send time is
 * also saved in preferences, so reopening the screen within a minute continues the countdown.
 */
package com.privilin.client.aiba.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.presenter.LoginContract;
import com.privilin.client.aiba.presenter.impl.LoginPresenter;
import com.privilin.client.aiba.callback.UserLoadListener;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.ActivityTransition;
import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Date;

public class LoginActivity extends BaseActivity implements View.OnClickListener, UserLoadListener {

    private Button loginButton;
    EditText accountEdit;
    EditText passwordEdit;
    TextView rememberPwdView;
    TextView getCodeView;
    private TextView loginByCodeView;
    private TextView forgetPwdView;
    private View smsNoticeView;
    /**
     * Starts from the "REMIND_USER_INFO" preference and is passed to the presenter whenever a
     * password is loaded or login info is saved.
     */
    boolean rememberPwd;

    private int screenWidth;
    private int screenHeight;

    private String userName;
    private LoginContract loginPresenter;

    private AlphaAnimation fadeInAnim;
    private AlphaAnimation fadeOutAnim;

    private final int countdownMsgWhat = 100;
    private final int smsErrorMsgWhat = 200;
    /**
     * 0 is password login and 1 is SMS-code login; toggleLoginMode flips it, and login passes it
     * to the presenter.
     */
    private int loginMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aiba_activity_login);
        loginPresenter = new LoginPresenter(LoginActivity.this, this);
        // The argument is false exactly when a forced update is pending.
        loginPresenter.checkUpdate(!AppConfig.isForcedUpdate);

        initViews();

        fadeInAnim = new AlphaAnimation(0, 1);
        fadeInAnim.setDuration(300);
        fadeOutAnim = new AlphaAnimation(1, 0);
        fadeOutAnim.setDuration(300);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        // Clears any API token left from an earlier session before the user logs in again.
        ApiRequest.apiToken = null;
        if (getIntent() != null && getIntent().getBooleanExtra("first", false)) {
            // The dialog is sized to seven eighths of the screen, e.g. 945 x 1680 pixels on a 1080
            // x 1920 display.
            loginPresenter.showServiceDialog(screenWidth * 7 / 8, screenHeight * 7 / 8);
        }

        // resume the countdown if a code was sent less than a minute ago
        long sendTime = PrefsUtil.getLong("send_verification_code_time", 0L);
        // Elapsed seconds since the last saved send time. With the default of 0 it is far above
        // 60, so no countdown starts. If the code was sent 45 seconds ago, period is 45 and the
        // countdown resumes at 15.
        int period = (int) ((System.currentTimeMillis() - sendTime) / 1000);
        if (period < 60) {
            getCodeView.setTag(60 - period);
            handler.sendEmptyMessage(countdownMsgWhat);
        }
    }

    /**
     * Field initializers run before onCreate, so this handler is already set when onCreate sends
     * the countdown message.
     */
    Handler handler = new LoginCountdownHandler(this);

    private void initViews() {
        smsNoticeView = findViewById(R.id.sms_notice);

        loginButton = (Button) findViewById(R.id.bt_login_login);

        accountEdit = (EditText) findViewById(R.id.et_login_id);
        accountEdit.addTextChangedListener(new LoginPhoneTextWatcher(this));

        passwordEdit = (EditText) findViewById(R.id.et_login_psw);

        rememberPwd = PrefsUtil.getBoolean("REMIND_USER_INFO", true);
        rememberPwdView = (TextView) findViewById(R.id.savePwdChkBox);
        rememberPwdView.setSelected(rememberPwd);
        rememberPwdView.setOnClickListener(new LoginToggleClickListener(this));

        getCodeView = (TextView) findViewById(R.id.tv_get_code);
        getCodeView.setOnClickListener(this);

        loginByCodeView = (TextView) findViewById(R.id.loginByCode);
        loginByCodeView.setOnClickListener(this);

        String name = PrefsUtil.getString("AIBA_NAME", "");
        accountEdit.setText(name);
        // The presenter decides, from rememberPwd, which password to prefill.
        passwordEdit.setText(loginPresenter.getSavedPassword(rememberPwd));
        AppState.vehicleListSnapshot = null;

        forgetPwdView = (TextView) findViewById(R.id.tv_forget_psw);
        forgetPwdView.setOnClickListener(new LoginFindPwdClickListener(this));
        findViewById(R.id.login_hotline).setOnClickListener(this);
    }

    private void startActivityAndReport(Intent intent) {
        startActivity(intent);
        try {
            // A failure while applying the transition is only logged, so it never undoes the
            // started activity.
            new ActivityTransition().applyFade(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here, and the app exits only through the dialog's confirm
            // button.
            new AlertDialogBuilder(LoginActivity.this).create().setTitle("系统退出")
                    .setMessage("亲，您是否要退出系统？")
                    .setPositiveButton("确认", new LoginExitClickListener(this))
                    .setNegativeButton("取消", new LoginNoopClickListener(this))
                    .show();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    public void loginBtnClickHandler(View view) {
        if (AppConfig.isForcedUpdate) {
            // Same as checkUpdate(false), which matches the forced-update case in onCreate.
            loginPresenter.checkUpdate(!true);
        } else if (AppState.isRefreshing) {
            // If a refresh is already in progress, goes straight to the main screen without
            // logging in again.
            Intent intent = new Intent(this, MainActivity.class);
            startActivityAndReport(intent);
        } else if (!AppUtils.isNetworkAvailable(LoginActivity.this)) {
            loginButton.setEnabled(true);
            showNoNetworkDialog();
        } else {
            String userName = accountEdit.getText().toString().trim();
            String passWord = passwordEdit.getText().toString().trim();
            // Both fields are trimmed first, so whitespace-only input counts as empty. The toast
            // text depends on the current mode.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                ToastUtil.showShortToast(loginMode == 0 ? "请输入用户名和密码" : "请输入手机号和验证码");
            } else {
                loginPresenter.login(userName, passWord, loginMode);
            }
        }
    }

    private void hideKeyboardAndSendCode(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Stored in a field so the number the code was requested for stays available after the
        // request.
        userName = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShortToast("请输入手机号码");
            return;
        }
        loginPresenter.requestSmsCode(userName);
    }

    private void showNoNetworkDialog() {
        new AlertDialogBuilder(LoginActivity.this).create().setTitle("无可用网络连接")
                .setMessage("是否进行配置？")
                .setPositiveButton("是", new WirelessSettingsClickListener(this))
                .setNegativeButton("否", new LoginBlankClickListener(this))
                .show();
    }

    @Override
    public void onClick(final View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_get_code:
                hideKeyboardAndSendCode(v);
                break;
            case R.id.loginByCode:
                toggleLoginMode();
                break;
            case R.id.login_hotline:
                new AlertDialogBuilder(LoginActivity.this).create()
                        .setTitle("温馨提示")
                        .setMessage("是否需要拨打服务热线？")
                        .setPositiveButton("确认", new LoginServicePhoneClickListener(this))
                        .setNegativeButton("取消", new LoginEmptyClickListener(this))
                        .show();
                break;
        }
    }

    /**
     * Every label below is chosen from the mode being left, before loginMode flips. Leaving mode 0
     * shows the get-code button and clears the password field. Leaving mode 1 restores the saved
     * password.
     */
    private void toggleLoginMode() {
        loginByCodeView.setText(loginMode == 0 ? "账号和密码登录" : "手机验证码登录");
        rememberPwdView.setVisibility(loginMode == 0 ? View.GONE : View.VISIBLE);
        forgetPwdView.setVisibility(loginMode == 0 ? View.GONE : View.VISIBLE);
        getCodeView.setVisibility(loginMode == 0 ? View.VISIBLE : View.GONE);
        passwordEdit.setHint(loginMode == 0 ? "请输入短信验证码" : "请输入登陆密码");
        passwordEdit.setText(loginMode == 0 ? "" : loginPresenter.getSavedPassword(rememberPwd));
        loginMode = loginMode == 0 ? 1 : 0;
        // After the flip, 0 means the user just returned to password mode, so a visible SMS notice
        // is faded out.
        if (loginMode == 0 && smsNoticeView.getVisibility() == View.VISIBLE) {
            smsNoticeView.startAnimation(fadeOutAnim);
            smsNoticeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The button's enabled state follows the isLoading flag passed by the presenter.
        loginButton.setEnabled(isLoading);
    }

    @Override
    public void onUserLoaded(int page, User user) {
        // Expects the user to have at least one car and vehicleListSnapshot to hold at least one
        // entry; the first car's credentials are saved together with the typed account and
        // password.
        loginPresenter.saveLoginInfo(user.cars.get(0).username, user.cars.get(0).password,
                accountEdit.getText().toString(), passwordEdit.getText().toString(),
                AppUtils.formatDate(new Date()), rememberPwd, loginMode);
        // With more than one car the user picks one in a dialog and this activity stays open. With
        // exactly one, it is selected and MainActivity starts with a "clear" extra.
        if (user.cars.size() > 1) {
            showCarSelectDialog(R.layout.aiba_car_select_dialog_layout, carSelectListener, AppState.vehicleListSnapshot);
        } else {
            SysApp.instance.reportCustomerId();
            AppState.selectVehicle(AppState.vehicleListSnapshot.get(0), SysApp.getInstance());
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("clear", "clear");
            startActivityAndReport(intent);
            LoginActivity.this.finish();
        }
    }

    @Override
    public void onLoadFailed() {
        // Shows the SMS notice, sets the countdown to 60 seconds and saves the send time, which
        // onCreate later uses to resume the countdown.
        smsNoticeView.startAnimation(fadeInAnim);
        smsNoticeView.setVisibility(View.VISIBLE);
        getCodeView.setTag(60);
        PrefsUtil.putLong("send_verification_code_time", System.currentTimeMillis());
        handler.sendEmptyMessage(countdownMsgWhat);
    }

    @Override
    public void onPageChanged(int code) {
        // The code 20018 sends the SMS error message. Any other code stores -100 as the countdown
        // value before sending the countdown message.
        if (code == 20018) {
            handler.sendEmptyMessage(smsErrorMsgWhat);
        } else {
            getCodeView.setTag(-100);
            handler.sendEmptyMessage(countdownMsgWhat);
        }
    }

    @Override
    public void onLoadFinished() {
        finish();
    }

    /**
     * Created at construction with this activity, and passed to the car selection dialog in
     * onUserLoaded.
     */
    private View.OnClickListener carSelectListener = new LoginVehicleSelectClickListener(this);
}
