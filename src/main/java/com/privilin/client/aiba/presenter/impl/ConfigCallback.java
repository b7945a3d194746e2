/*
 * Receives the app/config response that ConfigLoader requests. It applies a non-null config and
 * persists it under the key that ConfigLoader.loadCachedConfig reads on the next start.
 */
package com.privilin.client.aiba.presenter.impl;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.Config;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.util.ToastUtil;

class ConfigCallback extends ResultCallback<Config> {
	
	final ConfigLoader loader;

	ConfigCallback(ConfigLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onSuccess(int requestId, Config data) {
		// A null payload changes nothing, and the loader's CompleteListener is not called on this
		// path.
		if (data != null) {
			loader.applyConfig(data);
			PrefsUtil.putObject("save_config", data);
		}
	}

	@Override
	public void onFailure(int requestId, int errorCode, String message) {
		// A failure only shows the server message; any config already applied from the cache stays
		// in effect.
		ToastUtil.showShortToast(message);
	}
}
