/*
 * Keeps link navigation inside the survey WebView: each requested URL is loaded into the same
 * view, and returning true stops the system from handling it elsewhere.
 */
package com.privilin.client.aiba.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SurveyWebViewClient extends WebViewClient {
    final SurveyDetail detail;

    SurveyWebViewClient(SurveyDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
