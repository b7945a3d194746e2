/*
 * Hides the help screen's progress bar on any message, whatever its what code; 8 is View.GONE.
 */
package com.privilin.client.aiba.activity;

import android.os.Handler;
import android.os.Message;

class SettingHelpHandler extends Handler
{
    final AiBaSettingHelpActivity activity;

    SettingHelpHandler(AiBaSettingHelpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        activity.progressBar.setVisibility(8);
    }
}
