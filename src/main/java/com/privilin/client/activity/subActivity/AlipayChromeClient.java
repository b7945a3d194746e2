/*
 * Chrome client for the charge page's WebView that shows or hides the activity's progress bar as
 * the page load progress changes.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Alipay chrome client
class AlipayChromeClient extends WebChromeClient {

    final AlipayChargeActivity activity;

    AlipayChromeClient(AlipayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Both 0 and 100 count as idle, so the bar is hidden before a load starts and after it
        // ends; a value such as 45 shows it.
        if (newProgress == 100 || newProgress == 0)
            activity.progressBar.setVisibility(View.GONE);
        else
            activity.progressBar.setVisibility(View.VISIBLE);
    }
}
