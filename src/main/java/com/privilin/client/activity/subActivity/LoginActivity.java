/*
 * Shows the login screen. It prefills the account and, when remembering is on, the stored password
 * from the PREFERENCE shared preferences, then sends the login through ServiceApi with this
 * activity as the CarStore callback. The result arrives in putObject, which passes it to
 * onLoginResponse only while savedState equals baseState. onLoginResponse either shows a failure
 * dialog or saves the credentials and opens the notification or main screen. The login button
 * stays disabled from a dispatched request until the response or the next onResume. saveLoginPrefs
 * writes the same preference keys for other screens without needing an instance.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.activity.MainActivity;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.dialog.WaitDialog;
import com.privilin.client.util.ActivityTransition;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.wbsocket.log.WebSocketLog;
import com.privilin.moofun.R;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Activity for Login
 *
 */
public class LoginActivity extends BaseActivity implements CarStore {
    private final String defaultKey = "demoguest";
    private final String defaultPassword = "<DEMO_PASSWORD>";
    /**
     * When true, onKeyDown consumes every key, back included, without showing the exit dialog.
     */
    private boolean keyLocked = false;
    public Handler handler = new LoginHandler(this);
    Button loginButn;
    CheckBox autoLoginCheck;
    Intent nextIntent;
    private EditText userNameEdt;
    private EditText pwdEdt;
    CheckBox savePwdCheck;
    int loginCount = 0;
    boolean isLoggingIn = false;
    /**
     * savedState is copied from baseState on each login dispatch. putObject drops any response
     * that arrives while the two differ.
     */
    int baseState = 0;
    private int savedState = baseState;
    private View loginLayout;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginLayout = LayoutInflater.from(this).inflate(R.layout.login_layout, null);
        this.setContentView(loginLayout);
        // Holds REMIND_USER_INFO, LOGIN_NAME, AUTO_LOGIN, the encoded PASSWORD and its modify
        // flag, all written by saveLoginInfo and saveLoginPrefs.
        SharedPreferences sp = this.getSharedPreferences("PREFERENCE",
                Context.MODE_PRIVATE);
        // 登录
        loginButn = (Button) this.findViewById(R.id.loginBtn);
        // Width is a third of the screen, e.g. 1080 px gives 360 px.
        loginButn.setWidth(AppState.screenWidth / 3);
        // 用户名
        userNameEdt = (EditText) this.findViewById(R.id.userNameEditText);
        // 密码
        pwdEdt = (EditText) this.findViewById(R.id.pwdEditText);
        //在登陆界面上的注册按钮
        findViewById(R.id.regist_butn).setOnClickListener(new LoginRegisterClickListener(this));
        // 忘记密码
        SpannableStringBuilder sp2 = new SpannableStringBuilder(" 忘记密码？");
        UnderlineSpan ul = new UnderlineSpan();
        SpannableStringBuilder sp3 = new SpannableStringBuilder("先体验下？");
        UnderlineSpan ul2 = new UnderlineSpan();
        sp3.setSpan(ul2, 0, "先体验下？".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Defaults to true, so on a first launch the remember box is checked.
        boolean isRemindUserInfo = sp.getBoolean("REMIND_USER_INFO", true);// 是否需要记住？？
        savePwdCheck = (CheckBox) this.findViewById(R.id.savePwdChkBox);//记住密码
        savePwdCheck.setChecked(isRemindUserInfo);
        String loginName = sp.getString("LOGIN_NAME", "");
        userNameEdt.setText(loginName);
        autoLoginCheck = (CheckBox) this.findViewById(R.id.autoLoginCheckBox);//自动登陆
        autoLoginCheck.setOnCheckedChangeListener(new LoginCheckedListener(this));
        savePwdCheck.setOnCheckedChangeListener(new LoginUncheckedListener(this));
        // 忘记密码
        findViewById(R.id.forget_pwd).setOnClickListener(new LoginFindPwdClickListener(this));
        // 体验地址
        findViewById(R.id.mock_login).setVisibility(View.VISIBLE);// 显示提供给用户快速登录入口
        findViewById(R.id.mock_login).setOnClickListener(new LoginQuickClickListener(this));
        // Also defaults to true when nothing has been saved yet.
        boolean autoLogin = sp.getBoolean("AUTO_LOGIN", true);
        autoLoginCheck.setChecked(autoLogin);
        // The password is restored only when remembering is on and the modify flag is false. Both
        // save methods write the flag as false.
        if (isRemindUserInfo
                && !sp.getBoolean("PASSWORD_MODIFY_FLAG" + "PASSWORD", false)) {
            String pwd = sp.getString("PASSWORD", "");
            try {
                // The stored text is decoded with BitPermuteCodec. On an encoding failure the
                // error is logged and the field stays empty.
                pwd = BitPermuteCodec.fromByteCsv(pwd);
                pwdEdt.setText(pwd);
            } catch (UnsupportedEncodingException e) {
                Log.e(this.getClass().getName(), e.getMessage());
            }
        }
        AppState.vehicleListSnapshot = null;
    }

    public void launchIntent(Intent intent) {
        startActivity(intent);
        try {
            new ActivityTransition().applyFade(LoginActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // 15 * 1000 = 15000 ms, set on every start before the first request.
        AppState.connectTimeout = 15 * 1000;
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String pwd = intent.getStringExtra("pwd");
        // Both extras must be present. They then replace the values prefilled from preferences in
        // onCreate.
        if (name != null && pwd != null) {
            userNameEdt.setText(name);
            pwdEdt.setText(pwd);
        }
        super.onStart();
        // An "iquit" extra of 111 logs the session out once the screen has started.
        if (getIntent().getIntExtra("iquit", 0) == 111) {
            AppSession.logout(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button that doLogin disables, so returning to this screen always allows
        // another attempt.
        loginButn.setEnabled(true);
    }

    @Override
    protected void onStop() {
        // Closes any loading dialog so that none stays open after the screen stops.
        LoadingDialogs.dismissAll();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!keyLocked) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 退出dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("系统退出");
                builder.setMessage("亲，您是否要退出系统？");
                builder.setPositiveButton("是", new LoginQuitListener(this));

                builder.setNegativeButton("否", new LoginDismissListener(this));
                AlertDialog backDlg = builder.create();
                backDlg.show();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    /**
     * If a refresh is already marked in AppState, the main screen opens without a login. Otherwise
     * both fields must be non-empty, and isLoggingIn blocks a nested second call while doLogin
     * runs.
     */
    public void loginBtnClickHandler(View view) {
        if (AppState.isRefreshing) {
            Intent intent = new Intent(this, MainActivity.class);
            launchIntent(intent);
        } else {
            String loginName = userNameEdt.getText().toString();
            String password = pwdEdt.getText().toString();
            if (loginName == null || "".equals(loginName) || password == null
                    || "".equals(password)) {
                ToastUtils.showShort(this, "请输入用户名和密码");
            } else {
                if (!isLoggingIn) {
                    isLoggingIn = true;
                    doLogin(loginName, password);
                }
            }
        }
    }

    public void doLogin(String loginName, String password) {
        // Only spaces are removed, e.g. "ab c 1" becomes "abc1"; tabs and other whitespace stay.
        loginName = loginName.replace(" ", "");
        password = password.replace(" ", "");
        // Without a network no request is sent; the settings dialog is offered and the guard is
        // released right away.
        if (!AppUtils.isNetworkAvailable(this)) {
            showNetworkSettingsDialog();
            isLoggingIn = false;
        } else {
            boolean invokeResult = false;
            savedState = baseState;
            // A return of 0 means the request was dispatched. Any other value shows the failure
            // toast and leaves the button enabled.
            invokeResult = ServiceApi.login(this, this, loginName, password) == 0;
            if (invokeResult) {
                WaitDialog dialog = LoadingDialogs.showLoading(this,
                        "信息验证中...");
                if (dialog != null) {
                    // The loading dialog gets a key listener that handles keys pressed while it is
                    // open.
                    dialog.setOnKeyListener(new LoginKeyListener(this));
                }
                loginButn.setEnabled(false);
            } else {
                ToastUtils.showShort(this, "请求登录失败");
                loginButn.setEnabled(true);
            }
            // Released as soon as the call returns. The disabled button, not this flag, prevents
            // repeated clicks while the response is pending.
            isLoggingIn = false;
        }
    }

    /**
     * Synchronized so two responses cannot run the success or failure path at the same time.
     */
    private synchronized void onLoginResponse(String json) {
        WebSocketLog.writeLog("用户登录APP_result：" + json);
        loginButn.setEnabled(true);
        isLoggingIn = false;
        boolean res = false;
        // During a refresh the result is treated as success without parsing the JSON.
        if (!AppState.isRefreshing) {
            res = ServiceApi.handleLoginResult(json);
        } else {
            res = true;
        }
        LoadingDialogs.dismissAll();
        long time0 = System.currentTimeMillis();
        if (!res) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle("登录错误");
            StringBuffer info = new StringBuffer();
            info.append("失败原因：");
            // With no user info the reason is a network data error, with an empty API message it
            // is an unknown error, and otherwise the server's message is shown.
            if (AppState.getUserInfo() == null) {
                info.append("网络数据异常");
            } else {
                String apiMsg = AppState.getUserInfo().getErrorMsg();
                if (TextUtils.isEmpty(apiMsg)) {
                    info.append("未知异常");
                } else {
                    info.append(apiMsg);
                }
            }
            builder.setMessage(info);
            if (AppState.getUserInfo() == null) {
            }
            builder.setNegativeButton("确定", new LoginDismissListenerC(this));
            // Any exception from showing the dialog is swallowed, so handling the response still
            // completes.
            try {
                builder.create().show();
            } catch (Exception ex) {
            }
            com.flurry.android.a_2.a("用户登录失败:" + json);
        } else {
            // On success the checkbox states decide what is remembered, and the user info receives
            // the password with spaces removed.
            boolean isRemindUserInfo = savePwdCheck.isChecked();// 记住密码
            boolean autoLogin = autoLoginCheck.isChecked();// 自动登陆
            String pwd = pwdEdt.getText().toString();
            pwd = pwd.replace(" ", ""); // 密码去空格
            AppState.getUserInfo().setPwd(pwd);
            AppState.getUserInfo().setLoginName(
                    userNameEdt.getText().toString());
            saveLoginInfo(AppState.getUserInfo().getLoginName(),
                    pwdEdt.getText().toString(), AppUtils.formatDate(new Date()),
                    isRemindUserInfo, autoLogin);
            try {
                AppState.setUserInfo(AppState.getUserInfo());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            com.flurry.android.a_2.b(userNameEdt.getText().toString());
            SysApp.instance.reportCustomerId();
            nextIntent = null;
            long t1 = System.currentTimeMillis();
            System.out.println("time1:" + (t1 - time0));
            // A pending notice with both details and title goes to the notification screen;
            // otherwise the main screen opens with a "clear" extra.
            if (AppState.hasPendingNotice && AppState.pendingNoticeDetails != null
                    && AppState.pendingNoticeTitle != null) {
                nextIntent = new Intent(this, NotificationActivity.class);
                nextIntent.putExtra("NOTI_EXTRA", AppState.pendingNoticeDetails);
                nextIntent.putExtra("NOTI_TITLE", AppState.pendingNoticeTitle);
            } else {
            nextIntent = new Intent(this, MainActivity.class);
            nextIntent.putExtra("clear", "clear");
            }
            long t2 = System.currentTimeMillis();
            System.out.println("start_trans" + t2);
            System.out.println("time:" + (t2 - time0));
            launchIntent(nextIntent);
            // The login screen is finished after launching, so back from the next screen does not
            // return here.
            finish();
        }
    }

    /**
     * Same keys as saveLoginPrefs, but uses this activity's context and has no null check.
     */
    private void saveLoginInfo(String name, String pwd, String date,
                               boolean isRemindUserInfo, boolean autoLogin) {
        SharedPreferences sp = this.getSharedPreferences("PREFERENCE",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("REMIND_USER_INFO", isRemindUserInfo);
        editor.putString("LOGIN_NAME", name);
        editor.putString("REMIND_USER_LOGIN_DATE", date);
        editor.putBoolean("AUTO_LOGIN", autoLogin);
        // Writing false here lets onCreate restore the saved password on the next launch.
        editor.putBoolean("PASSWORD_MODIFY_FLAG" + "PASSWORD", false);
        try {
            // If encoding throws, only PASSWORD is left unchanged; the other keys are still
            // committed.
            pwd = BitPermuteCodec.toByteCsv(pwd);
            editor.putString("PASSWORD", pwd);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
        // commit writes synchronously, so the values are stored before the next screen starts.
        editor.commit();
    }

    /**
     * Static so FindPwdActivity can save a new password without a LoginActivity instance. A null
     * name or password writes nothing.
     */
    public static void saveLoginPrefs(Context context, String name, String pwd, String date,
                                      boolean isRemindUserInfo, boolean autoLogin) {
        if (name == null || pwd == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("PREFERENCE",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("REMIND_USER_INFO", isRemindUserInfo);
        editor.putString("LOGIN_NAME", name);
        editor.putString("REMIND_USER_LOGIN_DATE", date);
        editor.putBoolean("AUTO_LOGIN", autoLogin);
        editor.putBoolean("PASSWORD_MODIFY_FLAG" + "PASSWORD", false);
        try {
            pwd = BitPermuteCodec.toByteCsv(pwd);
            editor.putString("PASSWORD", pwd);
        } catch (Exception e) {
            Log.e(context.getClass().getName(), e.getMessage());
        }
        editor.commit();
    }

    /**
     * The "是" button's listener opens the wireless settings, and the "否" button's listener handles
     * dismissal.
     */
    private void showNetworkSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("无可用网络连接");
        builder.setMessage("是否进行配置？");
        builder.setPositiveButton("是", new LoginWirelessSettingsListener(this));

        builder.setNegativeButton("否", new LoginDismissListenerB(this));
        AlertDialog backDlg = builder.create();
        backDlg.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public int putObject(String json, Object obj) {
        // A response is accepted only when savedState still equals baseState; otherwise -1 is
        // returned and the JSON is ignored.
        if (savedState != baseState) {
            return -1;
        }
        onLoginResponse(json);
        return 0;
    }

    @Override
    public int getValue(String vin) {
        return 0;
    }

    @Override
    public int putCar(String json, Car car) {
        return 0;
    }

    @Override
    public void putInt(String json, int requestCode) {

    }

}
