package com.privilin.client.aiba.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public interface MainView {

	
	/**
	 * 注册推送服务
	 * @param modified
	 */
	void registerPush(boolean modified);
	
	/**
	 * 开始轮询定时器
	 */
	void startPolling();
	
	/**
	 * 结束轮询定时器
	 */
	void stopPolling();
	
	/**
	 * 选择页面
	 * @param fragmentManager
	 * @param target
	 * @param tag
	 */
	void switchFragment(FragmentManager fragmentManager,Fragment target,String tag);
}
