/*
 * Hosts the logged-in app. It shows five tab fragments selected by a radio group, runs presenter
 * polling while the activity is in the foreground, and handles intents that restart the app or
 * come from a push notification. Before anything else, onCreate checks the token, the user id and
 * the app instance. If any is missing it resets shared state and opens WelcomeActivity, leaving
 * pageController null, which is why the lifecycle methods check it. Session values held in static
 * AppState fields are copied into the saved-instance bundle and written back by
 * RestoreStateThread. Back on the home tab needs two presses to exit.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.presenter.MainView;
import com.privilin.client.aiba.presenter.impl.MainPresenter;
import com.privilin.client.aiba.fragment.AiBaControlFragment;
import com.privilin.client.aiba.fragment.AiBaLifeFragment;
import com.privilin.client.aiba.fragment.AiBaMainFragment;
import com.privilin.client.aiba.fragment.AiBaServiceFragment;
import com.privilin.client.aiba.fragment.AiBaSettingFragment;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.LazyViewPager;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.MaintanRuleDetailBean;
import com.privilin.client.bean.OilRankDetalBean;
import com.privilin.client.util.ActivityTransition;
import com.privilin.moofun.R;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements LazyViewPager.OnPageChangeListener {

    private RadioGroup tabRadioGroup;
    private RadioButton mainRadioButton;
    List<Fragment> fragments;
    FragmentManager fragmentManager;

    /**
     * Null whenever onCreate took the WelcomeActivity path, so every later use is guarded.
     */
    MainView pageController;
    /**
     * Counts back presses on the home tab. onResume sets it to zero, and onKeyDown's first press
     * posts MainResetCounterTask.
     */
    int backPressCount = 0;
    /**
     * Index of the page shown, updated in onPageSelected and checked by handleIntent and
     * onKeyDown.
     */
    int currentTab = 0;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.aiba_activity_main_layout);
        if (ApiRequest.apiToken == null || AppState.getUser().uid == null
                || SysApp.getInstance() == null) {
            AppState.reset();
            XGPushManager.unregisterPush(this);
            Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
            startActivity(intent);
            // This path does not call finish, so this activity stays in the back stack under
            // WelcomeActivity.
            System.gc();
        } else {
            pageController = new MainPresenter(getApplicationContext());
            initViews();
            DisplayMetrics metric = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metric);
            // Starts the app instance only if it is not already running, so coming back to this
            // screen does not start it twice.
            if (!SysApp.instance.isRunning()) {
                SysApp.instance.start();
            }
            pageController.registerPush(true);
            handleIntent();
            // A latitude of 0 or an empty city counts as "no location yet".
            if (AppState.lastLatitude == 0 || TextUtils.isEmpty(AppState.currentCity)) {
                AppUtils.restoreLocation(this);
            }
            // A pwd_exist value of "1" opens the set-password screen on top of the main screen.
            if (AppState.getUser().pwd_exist.equals("1")) {
                startActivity(new Intent(MainActivity.this, AiBaSetPasswordActivity.class));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run first, because handleIntent reads getIntent().
        setIntent(intent);
        handleIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        backPressCount = 0;
        LogUtil.logWarning("isVisible" + currentTab);
        if (pageController != null) {
            // Polling runs only between onResume and onPause, which stops it again.
            pageController.startPolling();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
        if (pageController != null) {
            pageController.stopPolling();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Values go into a nested bundle under "bundle". Null strings and objects are skipped, and
        // oilType is saved only when positive and oilPrice only when non-zero, so restore leaves
        // the matching AppState fields untouched.
        Bundle bundle = new Bundle();
        if (AppState.currentProvince != null) {
            bundle.putString("SysModel.currentProvinceName", AppState.currentProvince);
        }
        if (AppState.currentCity != null) {
            bundle.putString("SysModel.currentCity", AppState.currentCity);
        }
        if (AppState.selectedCity != null) {
            bundle.putString("SysModel.currentSelectCity", AppState.selectedCity);
        }
        if (AppState.selectedProvince != null) {
            bundle.putString("SysModel.selectProVince", AppState.selectedProvince);
        }
        if (AppState.getUser() != null) {
            bundle.putSerializable("SysModel.UserInfo", AppState.getUser());
        }
        if (AppState.maintainRuleDetail != null) {
            bundle.putSerializable("SysModel.SYS_MAINTAIN_RULE", AppState.maintainRuleDetail);
        }
        if (AppState.oilRankDetail != null) {
            bundle.putSerializable("SysModel.myOilRankDetalBean", AppState.oilRankDetail);
        }
        if (AppState.oilType > 0) {
            bundle.putInt("SysModel.oilType", AppState.oilType);
        }
        if (AppState.oilPrice != 0) {
            bundle.putFloat("SysModel.oilPrice", AppState.oilPrice);
        }

        outState.putBundle("bundle", bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // super runs only for a non-null state, and the nested bundle is read only if
        // onSaveInstanceState stored one.
        if (state != null) {
            super.onRestoreInstanceState(state);
            Bundle bundle = state.getBundle("bundle");
            if (bundle != null) {
                // Restoring runs on this thread and writes AppState statics before this method
                // returns.
                new RestoreStateThread(bundle).run();
            }
        }
    }

    private void initViews() {
        tabRadioGroup = (RadioGroup) findViewById(R.id.aiba_switch_tab_radiogroup);
        mainRadioButton = (RadioButton) findViewById(R.id.radio_main);

        fragmentManager = getSupportFragmentManager();
        // The list order is the tab index: 0 main, 1 control, 2 service, 3 life, 4 settings.
        // handleIntent relies on index 2 being the service fragment.
        fragments = new ArrayList<Fragment>();
        fragments.add(new AiBaMainFragment());
        fragments.add(new AiBaControlFragment());
        fragments.add(new AiBaServiceFragment());
        fragments.add(new AiBaLifeFragment());
        fragments.add(new AiBaSettingFragment());

        tabRadioGroup.setOnCheckedChangeListener(new MainTabCheckedChangeListener(this));

        // The first fragment is shown at startup under the tag "0".
        pageController.switchFragment(fragmentManager, fragments.get(0), "0");
    }

    private void handleIntent() {
        Intent intent = this.getIntent();
        // "finish" extra: clear the session and restart the app from its launcher activity
        if (intent.hasExtra("finish")) {
            // There is no return after finish, so the fromXG check below still runs for the same
            // intent.
            AppState.isMaintainLoaded = true;
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppState.setUserInfo(null);
            AppState.orgInfo = null;
            AppState.oilRankDetail = null;
            AppState.isOilRankPopShowing = false;
            // With CLEAR_TOP and NEW_TASK the launcher activity starts in a fresh task after the
            // user, org and oil-rank state are cleared.
            startActivityAndReport(i);
            finish();
        }
        boolean fromXG = intent.getBooleanExtra("fromXG", false);
        // A push-originated intent returns to the first tab only when another tab is shown, and
        // refreshes the service fragment if it is attached.
        if (fromXG && currentTab != 0) {
            mainRadioButton.setChecked(true);
            if (fragments.get(2) instanceof AiBaServiceFragment
                    && !fragments.get(2).isDetached()) {
                ((AiBaServiceFragment) fragments.get(2)).refresh();
            }
        }
    }

    private void startActivityAndReport(Intent intent) {
        startActivity(intent);
        // Unlike LoginActivity, an exception from the transition is not caught here.
        new ActivityTransition().applyOpenNext(this);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Expects the radio group's child order to match the page indices. The radio is re-checked
        // only when the page actually changed.
        if (currentTab != index) {
            ((RadioButton) tabRadioGroup.getChildAt(index)).setChecked(true);
        }
        currentTab = index;
    }

    @Override
    public void onPageScrollStateChanged(int index) {
    }

    /**
     * 连续点击返回按钮两次以上，程序直接退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On any other tab, back switches to the first tab instead of counting toward exit.
            if (currentTab != 0) {
                RadioButton rb = (RadioButton) tabRadioGroup.getChildAt(0);
                rb.setChecked(true);
            } else {
                // The post-increment reads the old count: 0 shows a toast and schedules
                // MainResetCounterTask after 2000 ms, 1 saves OBD info if available and shuts the
                // app down, and later presses do nothing.
                switch (backPressCount++) {
                    case 0:
                        ToastUtil.showShortToast("再按一次退出程序");
                        new Handler().postDelayed(new MainResetCounterTask(this), 2000);
                        break;
                    case 1:
                        if (AppState.lastGpsInfo != null
                                && AppState.lastGpsInfo.getBaseInfo().hasObdInfo())
                            AppUtils.saveObdInfo(AppState.lastGpsInfo.getBaseInfo().getObdInfo(), this);
                        AppSession.finishAllComponents();
                        SysApp.terminate();
                        break;
                    default:
                        break;
                }
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Despite extending Thread it is only called through run(), so it writes the AppState statics
     * synchronously. Keys and casts must match what onSaveInstanceState stored, or the casts fail.
     */
    class RestoreStateThread extends Thread {
        private final Bundle bundle;

        public RestoreStateThread(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void run() {
            // Each field is written only if its key exists, so values skipped at save time keep
            // their current static value.
            if (bundle.containsKey("SysModel.currentProvinceName")) {
                AppState.currentProvince = bundle.getString("SysModel.currentProvinceName");
            }
            if (bundle.containsKey("SysModel.currentCity")) {
                AppState.currentCity = bundle.getString("SysModel.currentCity");
            }
            if (bundle.containsKey("SysModel.currentSelectCity")) {
                AppState.selectedCity = bundle.getString("SysModel.currentSelectCity");
            }
            if (bundle.containsKey("SysModel.selectProVince")) {
                AppState.selectedProvince = bundle.getString("SysModel.selectProVince");
            }
            if (bundle.containsKey("SysModel.UserInfo")) {
                AppState.setUser((User) bundle.getSerializable("SysModel.UserInfo"));
            }
            if (bundle.containsKey("SysModel.SYS_MAINTAIN_RULE")) {
                AppState.maintainRuleDetail = (MaintanRuleDetailBean) bundle.getSerializable("SysModel.SYS_MAINTAIN_RULE");
            }
            if (bundle.containsKey("SysModel.myOilRankDetalBean")) {
                AppState.oilRankDetail = (OilRankDetalBean) bundle.getSerializable("SysModel.myOilRankDetalBean");
            }
            if (bundle.containsKey("SysModel.myOilRankDetalBean")) {
                AppState.oilRankDetail = (OilRankDetalBean) bundle.getSerializable("SysModel.myOilRankDetalBean");
            }
            if (bundle.containsKey("SysModel.oilType")) {
                AppState.oilType = bundle.getInt("SysModel.oilType");
            }
            if (bundle.containsKey("SysModel.oilPrice")) {
                AppState.oilPrice = bundle.getFloat("SysModel.oilPrice");
            }
        }
    }
}
