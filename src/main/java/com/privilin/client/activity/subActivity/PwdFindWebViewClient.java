/*
 * WebViewClient for PwdFindActivity that loads every followed link into the same WebView and shows
 * the activity's progress indicator from the start of a page until it finishes.
 */
package com.privilin.client.activity.subActivity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PwdFindWebViewClient extends WebViewClient {

    final PwdFindActivity activity;

    PwdFindWebViewClient(final PwdFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The url is loaded into this view, and returning true tells WebView that the load is
        // already handled.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.setProgressVisible(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setProgressVisible(false);
    }
}
