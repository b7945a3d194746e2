/*
 * Forwards each WebView progress value, 0 to 100, to the fragment's progressBar, whose visibility
 * ContentWebViewClient switches.
 */
package com.privilin.client.activity.maintab;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final FragmentWebviewContent content;

    ProgressWebChromeClient(FragmentWebviewContent content) {
        super();
        this.content = content;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        content.progressBar.setProgress(newProgress);
    }
}
