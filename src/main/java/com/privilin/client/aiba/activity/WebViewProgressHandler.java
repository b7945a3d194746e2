/*
 * Animates the web page progress bar. Each message other than 100 raises progress by one and
 * reposts itself after 20 ms until progress reaches 25; message 100 hides the bar.
 */
package com.privilin.client.aiba.activity;

import android.os.Handler;
import android.os.Message;

class WebViewProgressHandler extends Handler
{
    final AiBaWebViewActivity activity;

    WebViewProgressHandler(AiBaWebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message.what == 100)
        {
            activity.progressBar.setVisibility(8);
            return;
        } else
        {
            activity.progress++;
            if(activity.progress < 25)
            {
                // Scales steps 1 to 24 into percent. For example, progress 10 gives 10 * 100 / 25
                // = 40.
                activity.progressBar.setProgress((activity.progress * 100) / 25);
                activity.progressHandler.sendEmptyMessageDelayed(0, 20L);
                return;
            }
        }
    }
}
