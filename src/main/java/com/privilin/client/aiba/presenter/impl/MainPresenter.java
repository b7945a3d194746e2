/*
 * Drives the main screen: push registration, a repeating heartbeat timer and switching between
 * fragments in one container. startPolling and stopPolling share the pollingTimer field, which is
 * non-null exactly while a timer is scheduled.
 */
package com.privilin.client.aiba.presenter.impl;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.privilin.client.aiba.WebSocketHeartbeatTask;
import com.privilin.client.aiba.presenter.MainView;
import com.privilin.client.aiba.util.NetworkUtils;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;

public class MainPresenter implements MainView {

	private Context context;
	private Timer pollingTimer;

	public MainPresenter(Context context) {
		this.context = context;
	}

	@Override
	public void registerPush(boolean modified) {
		// 注册推送服务
		if (modified) {
			// Reads the uid of the logged-in user, so AppState must already hold a user, as
			// UserInfoCallback sets after login.
			XGPushManager.registerPush(SysApp.getInstance(), AppState.getUser().uid, new PushCallback(this));
			// 友盟统计
			MobclickAgent.updateOnlineConfig(context);
		}
	}

	@Override
	public void startPolling() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			// The null check stops repeated calls from stacking timers. If no network is
			// available, nothing is scheduled and a later call can retry.
			if (pollingTimer == null) {
				pollingTimer = new Timer();
				// The first heartbeat runs 5 s after scheduling and then every 5 s.
				pollingTimer.scheduleAtFixedRate(new WebSocketHeartbeatTask(), 5000L, 5000L);
			}
		}
	}

	@Override
	public void stopPolling() {
		if (pollingTimer != null) {
			pollingTimer.cancel();
			// A cancelled Timer cannot be scheduled again, so the field is cleared and
			// startPolling creates a new one.
			pollingTimer = null;
		}
	}

	@Override
	public void switchFragment(FragmentManager fragmentManager, Fragment target, String tag) {
		Fragment visiableFragment = findVisibleFragment(fragmentManager);

		Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (visiableFragment != null) {
			transaction.hide(visiableFragment);
		}

		// The target is added into aiba_main_content only when its tag is unknown and it isn't
		// attached; otherwise the fragment found by tag is shown.
		if (targetFragment == null && !target.isAdded()) {
			// 页面未显示,需要装载
			transaction.add(R.id.aiba_main_content, target, tag);
		} else {
			// 如果页面当前已存在，则显示该页面
			transaction.show(targetFragment);
		}

		// The commit is allowed after state has been saved, so switching late in the lifecycle
		// doesn't throw; the change may be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	public Fragment findVisibleFragment(FragmentManager fragmentManager) {
		List<Fragment> fragmentList = fragmentManager.getFragments();
		if (fragmentList != null && fragmentList.size() > 0) {
			for (Fragment fragment : fragmentList) {
				// getFragments can hold null slots, so they are skipped; the first visible
				// fragment in list order is returned.
				if (fragment != null && fragment.isVisible()) {
					return fragment;
				}
			}
		}
		return null;
	}

}
