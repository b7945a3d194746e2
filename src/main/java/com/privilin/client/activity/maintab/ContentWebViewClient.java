/*
 * Keeps two progress indicators in step with page loads in the fragment's WebView: the title-bar
 * bar from rootView and the fragment's own progressBar. Both are shown when a page starts and
 * hidden when it finishes or fails, and a failure also shows a toast. URL loading itself is only
 * logged and left to the default behaviour.
 */
package com.privilin.client.activity.maintab;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;

class ContentWebViewClient extends WebViewClient {
    final FragmentWebviewContent content;
    final View progressBar;

    ContentWebViewClient(FragmentWebviewContent content) {
        super();
        this.content = content;
        // The bar is looked up once here, so rootView must already be inflated when this client is
        // created.
        progressBar = content.rootView.findViewById(R.id.title_progress_bar);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
        content.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
        content.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("url" + url);
        Log.i("url", url);
        // Returning the superclass result keeps the WebView's default handling for every link.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        progressBar.setVisibility(View.GONE);
        content.progressBar.setVisibility(View.GONE);
        Log.i("url", "页面加载出错");
        ToastUtils.showShort(content.activity, "页面加载出错");
    }
}
