/*
 * WebView client for the charge page. It catches the custom backhome and merchant URLs to set the
 * activity's isBackHome flag and refresh its state, and loads every other URL in the same view. On
 * backhome it also starts an AlipayResultQueryThread, whose answer comes back through
 * resultHandler. The remaining callbacks show or hide the activity's progress bar and show a toast
 * when a load fails.
 */
package com.privilin.client.activity.subActivity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privilin.client.view.ToastUtils;

// Alipay web client
class AlipayWebViewClient extends WebViewClient {

    final AlipayChargeActivity activity;
    /**
     * Built together with the client, so it binds to the looper of the thread that creates the
     * client; the query thread posts its outcome here.
     */
    Handler resultHandler = new AlipayResultHandler(this);

    AlipayWebViewClient(AlipayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A backhome URL is never loaded. The page is marked as back home at once, and the
        // server's answer later replaces isBackHome through handler code 0.
        if (url.startsWith("hnsgdh://backhome")) {
            activity.isBackHome = true;
            activity.refreshState();
            // query actual charging result
            queryPayResult();
        } else {
            // A merchant URL marks the page as not back home, and then it is loaded like any other
            // URL.
            if (url.startsWith("hnsgdh://merchant")) {
                activity.isBackHome = false;
                activity.refreshState();
            }
            view.loadUrl(url);
        }

        // True tells the WebView the client has handled the URL itself, including the loadUrl call
        // above.
        return true;
    }

    private void queryPayResult() {
        // Runs on its own thread so the network request does not block the thread that handles
        // WebView callbacks.
        AlipayResultQueryThread ret = new AlipayResultQueryThread(this);
        ret.start();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Each resource fetch shows the bar again, so it can reappear after onPageStarted has
        // hidden it.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);
        // The bar is hidden first, so a failed load does not leave it showing behind the toast.
        ToastUtils.showShort(activity, "很抱歉,页面加载失败");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Hides the bar when a page starts; onLoadResource turns it back on as resources arrive.
        activity.progressBar.setVisibility(View.GONE);
    }
}
