/*
 * Shows a web page chosen by the content_type extra. Type 3 loads the "url" extra, and the other
 * types load a page under the server root; the title comes from the same index.
 */
package com.privilin.client.aiba.activity;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.AppConfig;
import com.privilin.moofun.R;

/**
 * 网页: content_type 0 驾驶习惯, 2 使用帮助, 3 调查(url), 4 官网, 5 用户协议
 */
public class AiBaWebViewActivity extends BaseActivity {
    /**
     * TITLES and PAGES are indexed by content_type from 0 to 5. PAGES is empty at 3 because that
     * type loads the url extra instead.
     */
    private static final String[] TITLES = {"驾驶习惯", "", "使用帮助", "问卷调查", "官方网站", "用户协议"};
    private static final String[] PAGES = {"habit", "", "help", "", "website", "agreement"};

    ProgressBar progressBar;
    int progress;
    Handler progressHandler = new WebViewProgressHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_webview);
        // Without the extra, type 2 is used.
        int type = getIntent().getIntExtra("content_type", 2);
        setTitleText(TITLES[type]);
        initTitleBar();
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewUrlClient(this));
        String url = type == 3 ? getIntent().getStringExtra("url")
                : AppConfig.basicUrl.replace("api/", "") + "sync/car/" + PAGES[type];
        webView.loadUrl(url);
        // Starts the progress handler with a first message after 30 ms.
        progressHandler.sendEmptyMessageDelayed(0, 30L);
    }
}
