/*
 * Receives the messages that DetectionProgressTask posts. Code 100 steps the list forward by one
 * item, and code 200 calls stopScan(true).
 */
package com.privilin.client.aiba.activity;

import android.os.Handler;
import android.os.Message;

class DetectionProgressHandler extends Handler
{
    final DetectionActivity activity;

    DetectionProgressHandler(DetectionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message.what == 100)
        {
            // The post-increment scrolls to the current scanIndex and then advances it. This
            // increment is what eventually ends DetectionProgressTask's loop.
            activity.list.setSelection(activity.scanIndex++);
            return;
        }
        // 200 marks the scan end and stops the scan with its results.
        if(message.what == 200)
            activity.stopScan(true);
    }
}
