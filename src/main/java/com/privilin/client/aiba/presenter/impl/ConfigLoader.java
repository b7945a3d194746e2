/*
 * Loads the app configuration in two stages: first any copy cached in preferences, then a fresh
 * one from the server. applyConfig copies the config into static AppState and AppConfig fields and
 * then calls the CompleteListener. Because of this, the listener can fire twice, once for the
 * cache and once for the server response.
 */
package com.privilin.client.aiba.presenter.impl;

import android.content.Context;

import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.callback.CompleteListener;
import com.privilin.client.aiba.model.Config;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.appengine.session.AppState;

import java.util.HashMap;

public class ConfigLoader {
	
	private Context context;
	private CompleteListener callback;
	
	public ConfigLoader(Context context,CompleteListener callback) {
		this.context = context;
		this.callback = callback;
	}
	
	/**
	 * Each flag is true only when its field equals "1"; any other value, "0" included, clears the
	 * flag.
	 */
	final void applyConfig(Config cf) {
		AppState.bgUrls = cf.background_url;
		AppState.splashUrls = cf.splash_url;
		AppState.userKey = cf.vipExpireMsg;
		AppState.sessionToken = cf.callLetterCancelMsg;
		AppConfig.isForcedUpdate = cf.forced_to_update.equals("1") ;
		AppConfig.isExamSupported = cf.support_exam.equals("1");
		
		AppConfig.isLogEnabled = cf.vip_renew.equals("1");
		AppConfig.isNetworkEnabled = cf.use_alipay.equals("1");
		callback.onComplete();
	}
	
	/**
	 * 加载配置文件缓存
	 */
	private void loadCachedConfig(){
		// Any failure while reading or applying the cached copy is caught and printed, so
		// loadConfig still goes on to send the network request.
		try {
			Config cf = (Config) PrefsUtil.getObject("save_config");
			if (cf != null) {
				applyConfig(cf);
				LogUtil.logWarning("加载配置缓存成功");
				LogUtil.logMessage(cf.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadConfig(){
		// The cache is applied first so that the flags are set before the server replies;
		// ConfigCallback then overwrites them with the fresh values.
		loadCachedConfig();

		ApiRequest request = new ApiRequest(context);
		request.setShowProgress(false);
		request.post("app/config", new HashMap<String, String>(), new ConfigCallback(this));
	}
	
}
