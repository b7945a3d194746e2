/*
 * Shows the help page in a WebView with JavaScript and zoom enabled, preferring cached content
 * over the network. A WebChromeClient copies the load progress into a ProgressBar with a maximum
 * of 100. When progress reaches 100, it posts a message to the activity's handler 300 ms later,
 * with 100 as the message's what value.
 */
package com.privilin.client.aiba.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * @Description: 使用帮助类
 */
public class AiBaSettingHelpActivity extends BaseActivity implements View.OnClickListener {

	private WebView helpWebView;
	ProgressBar progressBar;
	private int progressState = -1;
	private Handler progressHandler = new SettingHelpHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_activity_setting_help);
		initViews();
	}

	private void initViews() {
		setTitleText("使用帮助");
		initTitleBar();
		helpWebView = (WebView) findViewById(R.id.set_help);
		progressBar = (ProgressBar) findViewById(R.id.web_progress);
		progressBar.setMax(100);
		// The URL is basicUrl with every "api/" removed, followed by "sync/car/help".
		helpWebView.loadUrl(AppConfig.basicUrl.replace("api/", "") + "sync/car/help");
		WebSettings settings = helpWebView.getSettings();
		// LOAD_CACHE_ELSE_NETWORK uses any cached copy even if it is stale, and fetches from the
		// network only when nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		helpWebView.setWebChromeClient(new ProgressChromeClient());
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}
	
	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
			LogUtil.logWarning("progress:" + newProgress);
			if (newProgress == 100) {
				// Progress below 100 only moves the bar; the delayed message is sent only on
				// completion.
				progressHandler.sendEmptyMessageDelayed(newProgress, 300);
			}
		}
	}
}
