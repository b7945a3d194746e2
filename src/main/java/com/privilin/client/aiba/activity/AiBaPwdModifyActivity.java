/*
 * Hosts the password-modify flow as fragments in the R.id.modify_view container, starting with
 * PwdModifyFragment under the tag "modify". The hardware back key and the title-bar back button
 * both go through handleBack. It pops one back-stack entry and resets the title when a fragment
 * tagged "login", "service_1" or "service_2" is visible, and otherwise finishes the activity.
 * Every replaceFragment call adds a back-stack entry.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.fragment.PwdModifyFragment;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class AiBaPwdModifyActivity extends BaseActivity
        implements View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * Starts as an empty string, not null.
     */
    public String pwdText;

    public AiBaPwdModifyActivity() {
        pwdText = "";
    }

    /**
     * The first fragment, "modify", is itself on the back stack, so popping there would leave the
     * container empty; finishing the activity in that case avoids it.
     */
    private void handleBack() {
        // 查看当前显示页面
        Fragment loginFragment = fragmentManager.findFragmentByTag("login");
        if (loginFragment == null || !loginFragment.isVisible()) {
            Fragment verifyFragment = fragmentManager.findFragmentByTag("service_1");
            if (verifyFragment == null || !verifyFragment.isVisible()) {
                Fragment modifyFragment = fragmentManager.findFragmentByTag("service_2");
                if (modifyFragment == null || !modifyFragment.isVisible()) {
                    finish();
                    return;
                }
            }
        }

        fragmentManager.popBackStack();
        setTitleText("密码修改");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_pwd_modify_layout);
        setBackListener(this);
        fragmentManager = getSupportFragmentManager();
        PwdModifyFragment modifyFragment = new PwdModifyFragment();
        replaceFragment(modifyFragment, "modify");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newest intent.
        setIntent(intent);
    }

    /**
     * clearBackStack pops only the top entry, so the new fragment takes the current step's place
     * instead of stacking on it. The four animations are enter and exit for moving forward,
     * popEnter and popExit for going back. commitAllowingStateLoss does not throw after state is
     * saved, but the change can be lost on restore.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean clearBackStack) {
        if (clearBackStack)
            fragmentManager.popBackStack();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.change_left_in, R.anim.change_left_out, R.anim.change_right_in,
                R.anim.change_right_out);
        transaction.replace(R.id.modify_view, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, String tag) {
        replaceFragment(fragment, tag, false);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.ib_title_bar_back:
                handleBack();
                break;
            default:
                break;
        }
    }
}
