/*
 * Splash screen that prepares shared app state and routes the user to the next screen. onCreate
 * records display metrics, defaults HandlerHolder.statusCodes and starts SysApp. onStart may jump
 * straight to MainActivity for a saved session and launches the update check once, and onResume
 * posts a countdown message to WelcomeCountdownHandler. decideStartPage chooses between auto
 * login, the terms dialog, the network error dialog and LoginActivity. attemptLogin passes this
 * activity to ServiceApi.login as its CarStore. The response string comes back through putObject
 * into processLoginResponse, which uses the loginName and password fields set beforehand.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;

import com.privilin.client.activity.SubBaseActivity;
import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.appengine.session.HandlerHolder;
import com.privilin.client.bean.Car;
import com.privilin.client.bgservice.NewVersionUpdateService;
import com.privilin.client.callback.CarStore;
import com.privilin.client.receiver.BGServiceReciver;
import com.privilin.client.util.ActivityTransition;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.client.util.DeviceUtils;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;

import java.io.UnsupportedEncodingException;

public class WelcomeActivity extends SubBaseActivity implements CarStore{
    /**
     * True from onResume until onStop, when it is set false.
     */
    boolean visible = true;
    /**
     * Set only from the autologin intent extra in onStart; when true, decideStartPage logs in with
     * the stored credentials before any other check.
     */
    boolean autoLogin = false;
    /**
     * Sent as arg1 of the what-0 message posted in onResume.
     */
    private final int waitSeconds = 3;

    /** 用于保存登录信息 */
    private String loginName;
    /**
     * decideStartPage fills both credentials before attemptLogin, which strips spaces from them
     * again. After a successful login, processLoginResponse writes them into the user info.
     */
    private String password;

    /**
     * Receives the what-0 countdown message from onResume.
     */
    Handler handler = new WelcomeCountdownHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);            // 去掉Activity上面的标题
        setContentView(R.layout.welcome);

        BGServiceReciver.sendViewUpdate(this, false);
        // 获取设备像素密度等信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height are in pixels as reported by the default display, and are stored
        // globally on AppState.
        AppState.displayMetrics = dm;
        AppState.screenWidth = dm.widthPixels;
        AppState.screenHeight = dm.heightPixels;

        // Guarantees at least four entries: a null or shorter array is replaced by the four
        // defaults split from "1,0,0,1", so any read of indexes 0 to 3 finds a value.
        if (HandlerHolder.statusCodes == null || HandlerHolder.statusCodes.length<4){
            HandlerHolder.statusCodes = "1,0,0,1".split(",");
        }
        SysApp.instance.start();
        // The vehicle list snapshot is cleared before loadCache runs.
        AppState.vehicleListSnapshot = null;
        SysApp.instance.loadCache();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The wait count comes from a string resource parsed with Integer.valueOf, so a
        // non-numeric resource throws NumberFormatException; the k extra overrides it with 0.
        AppState.welcomeWaitCount = Integer.valueOf(getString(R.string.welcomeWaitTime));
        if (getIntent().hasExtra("k")) {
            AppState.welcomeWaitCount = 0;
        }

        // Mode 0 is MODE_PRIVATE. AUTO_LOGIN defaults to true here when unset, whereas
        // decideStartPage reads it with a default of false.
        SharedPreferences settings = getSharedPreferences("PREFERENCE", 0);
        boolean savePwd = settings.getBoolean("AUTO_LOGIN", true);

        // 重新进入欢迎界面，自动登录
        if (AppState.getUserInfo() != null && savePwd){
            Intent intent = new Intent();
            intent.setClass(WelcomeActivity.this, MainActivity.class);
            launchActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }

        // 如果是自动登录
        if (getIntent().hasExtra("autologin")) {
            autoLogin = true;
        }

        // 检测更新
        if (!AppState.isUpdateCheckStarted) {
            Intent intent = new Intent();
            intent.setClass(WelcomeActivity.this, NewVersionUpdateService.class);
            intent.putExtra("isManual", false);
            startService(intent);
            AppState.isUpdateCheckStarted = true;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        // obtainMessage takes a pooled Message bound to this handler, here with what 0 and arg1
        // set to waitSeconds, which is 3.
        Message message = handler.obtainMessage();
        message.what = 0;
        message.arg1 = waitSeconds;
        handler.sendMessage(message);
    }
    @Override
    protected void onStop() {
        // Open loading dialogs are dismissed when the screen stops, so none stay attached to it.
        visible = false;
        if (LoadingDialogs.isShowing()) {
            LoadingDialogs.dismissAll();
        }

        super.onStop();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back logs out, closes loading dialogs, opens the home screen and finishes this activity.
        // Returning true consumes the key, so the default back handling does not run; other keys
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppSession.logout(WelcomeActivity.this);
            LoadingDialogs.dismissAll();
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            launchActivity(i);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    /**
     * Starts the intent first and then applies the open transition. A failure in the transition is
     * only logged, since the new activity has already been started.
     */
    public void launchActivity(Intent intent) {
        startActivity(intent);
        try {
            new ActivityTransition().applyOpenNext(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 决定开屏页面
     */
    final void decideStartPage() {
        // Branches in this order: the autologin flag logs in with the stored credentials, and a
        // set isMaintainLoaded is cleared before LoginActivity opens. Otherwise: the
        // password-modify key opens LoginActivity, FIRST_LOGIN shows the terms dialog, and no
        // network shows error dialog 1. If none of these apply, the AUTO_LOGIN preference logs in
        // with the stored credentials, and anything else opens LoginActivity.
        SharedPreferences settings = getSharedPreferences("PREFERENCE", 0);
        // 如果是自动登录
        if (autoLogin) {
            // Spaces are removed from the stored name and password before use.
            String loginName = settings.getString("LOGIN_NAME", "").replace(" ", "");    // 第一次登录时name为空字符串
            String password = settings.getString("PASSWORD", "").replace(" ", "");        //第一次登录时pwd为空字符串
            try {
                // BitPermuteCodec.fromByteCsv turns the stored CSV form back into the password; if
                // it throws UnsupportedEncodingException, the stored text is kept as the password.
                password = BitPermuteCodec.fromByteCsv(password);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // attemptLogin reads these fields, so they must be set before calling it.
            this.loginName = loginName;
            this.password = password;
            attemptLogin();
        } else {	// 不是自动登录
            // This branch runs when isMaintainLoaded is false; when it is true, the else branch
            // below clears it and opens LoginActivity.
            if (!AppState.isMaintainLoaded) {	// 如果不需要维护或维护结束
                // 修改密码成功后，跳转到登录页面，END
                if (settings.getBoolean("PASSWORD_MODIFY_FLAG"+"PASSWORD", false)) {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, LoginActivity.class);
                    launchActivity(intent);
                } else {
                    boolean isFirstLogin = settings.getBoolean("FIRST_LOGIN", true);
                    if (isFirstLogin) {    // 是否是第一次登录
                        // On first launch the terms dialog's buttons, not this method, decide what
                        // follows.
                        showTermsDialog();
                    } else {
                        // 查看是否是自动登录
                        boolean autoLogin = settings.getBoolean("AUTO_LOGIN", false);
                        // The network is checked before the credentials are read, and with no
                        // network the error dialog replaces any navigation.
                        if (!AppUtils.isNetworkAvailable(this)) {
                            showErrorDialog(1);
                        } else {
                            if (autoLogin) {
                                String loginName = settings.getString("LOGIN_NAME", "").replace(" ", "");    // 第一次登录时name为空字符串
                                String password = settings.getString("PASSWORD", "").replace(" ", "");        //第一次登录时pwd为空字符串
                                try {
                                    password = BitPermuteCodec.fromByteCsv(password);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                this.loginName = loginName;
                                this.password = password;
                                attemptLogin();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(WelcomeActivity.this, LoginActivity.class);
                                launchActivity(intent);
                            }
                        }
                    }
                }
            } else {    // 不需要显示系统维护页面
                // Clearing the flag means the next call takes the normal branch above.
                AppState.isMaintainLoaded = false;
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, LoginActivity.class);
                launchActivity(intent);
            }
        }
    }

    /**
     * 网络服务提示信息
     *
     * @param type 1：无可用网络；2：域名解析失败
     */
    private void showErrorDialog(int type) {
        // Type 2 swaps in the domain-resolution texts; any other value, including 1, keeps the
        // no-network texts. Yes goes to WelcomeNetworkSettingsListener and No to
        // WelcomeLoginListener.
        String title = "无可用网络连接";
        String message = "是否进行配置？";
        if (type == 2) {
            title = "没有正确解析到域名";
            message = "存在网络，但没有解析到正确的域名,是否查看网络配置?";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("是", new WelcomeNetworkSettingsListener(this));
        builder.setNegativeButton("否", new WelcomeLoginListener(this));
        builder.create().show();
    }

    /**
     * <p>
     * 弹出隐私声明窗口，有点击<i>我接受</i>和点击<i>不同意</i>两个选项
     * </p>
     */
    private void showTermsDialog() {
        String terms = getString(R.string.declare);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Besides its two buttons, the terms dialog gets a key listener, WelcomeKeyListener.
        builder.setOnKeyListener(new WelcomeKeyListener(this));
        builder.setTitle("软件服务条款");
        builder.setMessage(terms);
        builder.setIcon(R.drawable.help_set_car);
        builder.setPositiveButton("我接受", new WelcomeOptionOneListener(this));
        builder.setNegativeButton("不同意", new WelcomeOptionTwoListener(this));
        builder.create().show();
    }

    /**
     * 显示新功能或者退出程序
     *
     * @param opt 1：显示新功能；2：退出程序。
     */
    public void showWhatsnewOrExit(int opt) {
        // Only opt 1 opens Whatsnew, with request code 1 and NO_HISTORY, so it is not kept in
        // history once left; any other value logs out through AppSession.
        if (opt == 1) {
            Intent intent = new Intent(this, Whatsnew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.startActivityForResult(intent, 1);
            System.gc();
        } else {
            AppSession.logout(this);
        }
    }

    /**
     * 尝试登录
     */
    public void attemptLogin() {
        // While AppState.isRefreshing is set, no login is attempted: MainActivity opens and this
        // screen finishes.
        if (AppState.isRefreshing){
            launchActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // 消除" "空格
            this.loginName = loginName.replace(" ", "");
            this.password = password.replace(" ", "");

            // Checks run in order: any network, then reachability of the BASEURL host, then the
            // login call; each failed check shows its error dialog and stops.
            if (!AppUtils.isNetworkAvailable(this)) {
                showErrorDialog(1);
            } else {
                if (!DeviceUtils.isHostReachable(getString(R.string.BASEURL))) {
                    showErrorDialog(2);
                } else {
                    // ServiceApi.login gets this activity as the CarStore. A return of -1 sends
                    // the user to LoginActivity and finishes this screen. Any other value leaves
                    // the screen waiting; in this class a response reaches processLoginResponse
                    // through putObject.
                    boolean isLogin = (-1 != ServiceApi.login(WelcomeActivity.this, this, loginName, password));
                    if (!isLogin) {    // 网络条件
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        launchActivity(intent);
                        overridePendingTransition(R.anim.change_right_in, R.anim.change_left_out);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Synchronized, so two responses cannot run these branches at once. A null or empty response
     * shows a domain-resolution toast and opens LoginActivity; otherwise handleLoginResult decides
     * success.
     */
    private synchronized void processLoginResponse(String str) {
        if (str != null && !str.equals("")) {
            boolean isLogin = ServiceApi.handleLoginResult(str);
            if (!isLogin) {
                // The failure reason falls back in order: a null user info gives the network-data
                // text, an empty error message gives the unknown-error text, and otherwise the
                // user info's error message is shown.
                ToastUtils.showLong(SysApp.instance.getApplicationContext(),
                        "自动登录失败！原因:失败原因：" + (AppState.getUserInfo() == null?"网络数据异常":
                                TextUtils.isEmpty(AppState.getUserInfo().getErrorMsg()) ? "未知异常" : AppState.getUserInfo().getErrorMsg()));
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                launchActivity(intent);
                overridePendingTransition(R.anim.change_right_in, R.anim.change_left_out);
            } else {
                // 重要！！！帮助用户信息存储到本地
                AppState.getUserInfo().setLoginName(loginName);
                AppState.getUserInfo().setPwd(password);
                try {
                    AppState.setUserInfo(AppState.getUserInfo());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                SysApp.instance.reportCustomerId();
                Intent intent;
                // The notification screen opens only when a pushed notice is pending and both
                // pendingNoticeDetails and pendingNoticeTitle are set. The details go as NOTI_EXTRA
                // and the title as NOTI_TITLE.
                if (AppState.hasPendingNotice && AppState.pendingNoticeDetails != null && AppState.pendingNoticeTitle != null) {
                    intent = new Intent(WelcomeActivity.this, NotificationActivity.class);
                    intent.putExtra("NOTI_EXTRA", AppState.pendingNoticeDetails);
                    intent.putExtra("NOTI_TITLE", AppState.pendingNoticeTitle);
                } else {
                    intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    // The clear extra is set only on the MainActivity path.
                    intent.putExtra("clear", "clear");
                }
                launchActivity(intent);
            }
        } else {
            ToastUtils.showLong(SysApp.instance.getApplicationContext(), "域名解析失败！");
            launchActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        }
    }

    /**
     * putInt does nothing, and putCar and getValue below only return 0; putObject is the only
     * CarStore method with an effect.
     */
    @Override
    public void putInt(String key, int value) {

    }

    @Override
    public int putObject(String key, Object value) {
        processLoginResponse(key);
        return 0;
    }

    @Override
    public int putCar(String key, Car value) {
        return 0;
    }

    @Override
    public int getValue(String key) {
        return 0;
    }
}
