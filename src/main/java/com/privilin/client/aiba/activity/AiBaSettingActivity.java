/*
 * Settings screen. initViews wires the rows to onClick and shows the current car's plate and the
 * app version. onClick dispatches on the view id to other activities, an update check, a feedback
 * conversation or a log-off confirmation. Both the Back key and the title-bar back button go
 * through returnToMain, which opens MainActivity and finishes this screen. The current car is read
 * from SessionManager at each use rather than kept in a field.
 */
package com.privilin.client.aiba.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.appengine.session.SessionManager;
import com.privilin.client.util.AppUtils;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateListener;

/**
 * 设置Activity
 */
public class AiBaSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView plateNoText;
    LinearLayout checkUpdateItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_setting);

        initViews();

    }

    private void initViews() {

        findViewById(R.id.setting_car_profile).setOnClickListener(this);
        findViewById(R.id.setting_person).setOnClickListener(this);
        findViewById(R.id.ib_title_bar_back).setOnClickListener(this);
        setTitleText("设置");
        findViewById(R.id.setting_car_manager_zone).setOnClickListener(this);
        plateNoText = ((TextView) findViewById(R.id.aiba_set_plateno));
        // Falls back to the "车辆管理" caption when there is no current car or it has no name.
        plateNoText.setText(SessionManager.getCurrentCar() == null || TextUtils.isEmpty(SessionManager.getCurrentCar().getPlateNo()) ? "车辆管理" : SessionManager
                .getCurrentCar().getPlateNo());
        findViewById(R.id.setting_notice_zone).setOnClickListener(this);
        findViewById(R.id.setting_privacy).setOnClickListener(this);
        findViewById(R.id.setting_feed_back).setOnClickListener(this);
        findViewById(R.id.setting_help).setOnClickListener(this);

        // This row is kept as a field so onClick can disable it while an update check is running.
        checkUpdateItem = (LinearLayout) findViewById(R.id.setting_check_update);
        checkUpdateItem.setOnClickListener(this);
        findViewById(R.id.log_off).setOnClickListener(this);

        TextView version = (TextView) findViewById(R.id.version_name);
        // The label is the fixed "当前版本：" prefix followed by the name from
        // AppConfig.getAppVersionName().
        StringBuilder builder = new StringBuilder("当前版本：");
        builder.append(AppConfig.getAppVersionName());
        version.setText(builder.toString());
    }

    /**
     * It opens MainActivity explicitly rather than only finishing, then finishes so this screen
     * does not remain on the back stack.
     */
    public void returnToMain() {
        Intent basicIntent = new Intent(this, MainActivity.class);
        startActivity(basicIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is intercepted so it goes to MainActivity through returnToMain. Returning true
        // stops the base class from applying its default Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 处理返回问题
            returnToMain();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onClick(View v) {
        // The click is reported to the NBS event tracer before the switch dispatches it.
        NBSEventTrace.onClickEvent(v);
        Intent basicIntent = null;
        switch (v.getId()) {
            case R.id.setting_car_manager_zone:

                basicIntent = new Intent(this, AiBaSettingCarListManager.class);
                startActivity(basicIntent);
                break;
            case R.id.setting_car_profile:
                // The profile opens when there is no current car or its car type is 0. Any other
                // type marks a test vehicle, and only a toast is shown.
                if ((SessionManager.getCurrentCar() == null) || (SessionManager.getCurrentCar().getCarType() == 0)) {
                    // The "car" extra carries the current car, which is null when there is no
                    // current car.
                    basicIntent = new Intent(v.getContext(), AiBaCarInfoActivity.class).putExtra("car", SessionManager.getCurrentCar());
                    startActivity(basicIntent);
                } else {
                    ToastUtils.showShort(this, "当前为测试车辆，不能查看车辆信息");
                }
                break;
            case R.id.setting_person:
                basicIntent = new Intent(v.getContext(), SettingPersonActivity.class);
                startActivity(basicIntent);
                break;
            case R.id.setting_privacy:
                basicIntent = new Intent(v.getContext(), AiBaPwdModifyActivity.class);
                startActivity(basicIntent);
                break;
            case R.id.setting_notice_zone:
                basicIntent = new Intent(v.getContext(), AiBaSettingNotiActivity.class);
                startActivity(basicIntent);
                break;
            case R.id.setting_check_update:
                // The row is disabled and a loading dialog is shown before the check starts, so a
                // second tap cannot start another check. Results arrive through updateListener.
                checkUpdateItem.setEnabled(false);
                LoadingDialogs.showLoading(AiBaSettingActivity.this, "新版本检测中...");
                // The name is fully qualified because the imported AppUtils is
                // com.privilin.client.util.AppUtils, a different class.
                com.privilin.client.aiba.util.AppUtils.checkUpdate(false, AiBaSettingActivity.this, updateListener);
                break;
            case R.id.setting_feed_back:
                basicIntent = new Intent();
                basicIntent.setClass(AiBaSettingActivity.this, AiBaFeedBackActivity.class);
                // This passes the id of the feedback agent's default conversation, so the feedback
                // screen opens that conversation.
                basicIntent.putExtra("conversation_id",
                        new FeedbackAgent(AiBaSettingActivity.this).getDefaultConversation().getId());
                startActivity(basicIntent);
                break;
            case R.id.setting_help:
                basicIntent = new Intent(v.getContext(), AiBaSettingHelpActivity.class);
                startActivity(basicIntent);

                break;
            case R.id.setting_offline_map_manager:
                // The offline map manager opens only when AppUtils reports an SD card. Otherwise a
                // toast explains why it cannot be used.
                if (AppUtils.isSdCardAvailable()) {
                    basicIntent = new Intent(AiBaSettingActivity.this, AiBaOffilneManager.class);
                    startActivity(basicIntent);
                } else {
                    ToastUtils.showShort(getApplicationContext(), "没有检测到SD卡目录,无法使用离线地图");
                }
                break;
            case R.id.log_off: {

                // Nothing is logged off here. The positive button hands the decision to
                // LogOffConfirmListener and the negative button to LogOffCancelListener, both
                // built with this activity.
                new AlertDialogBuilder(this).create().setTitle("提示").setMessage("您是否要退出当前账户？")
                .setPositiveButton("确定", new LogOffConfirmListener(this))
                .setNegativeButton("取消", new LogOffCancelListener(this)).show();
            }
            break;
            case R.id.ib_title_bar_back:
                returnToMain();
                break;
            default:
                break;
        }

    }

    @SuppressLint("HandlerLeak")
    private final int codeSuccess = 10002;
    private final int codeWarning = -10001;
    private final int codeFailure = -10002;

    /**
     * This listener is built with this activity and handed to checkUpdate when the update row is
     * tapped.
     */
    UmengUpdateListener updateListener = new UpdateListener(this);

}
