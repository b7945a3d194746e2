/*
 * Loads each requested URL in the same WebView and restarts the progress animation run by
 * WebViewProgressHandler.
 */
package com.privilin.client.aiba.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient
{
    final AiBaWebViewActivity activity;

    WebViewUrlClient(AiBaWebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        activity.progress = 0;
        activity.progressBar.setVisibility(0);
        webview.loadUrl(s);
        // progress is reset to 0 before this first message, so the animation starts again from
        // zero.
        activity.progressHandler.sendEmptyMessageDelayed(0, 30L);
        // Returning true tells WebView the load was handled here.
        return true;
    }
}
