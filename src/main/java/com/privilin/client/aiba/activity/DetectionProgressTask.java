/*
 * Background loop that paces the detection scan. While scanning is true and scanIndex is below the
 * item count, it posts code 100 to the activity's handler every 100 ms. Once the index reaches the
 * count, it posts code 200 once and exits.
 */
package com.privilin.client.aiba.activity;

import android.os.Message;

class DetectionProgressTask
        implements Runnable
{
    final DetectionActivity activity;

    DetectionProgressTask(DetectionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // If scanning becomes false elsewhere, the loop exits without sending 200.
        while(activity.scanning) 
        {
            // This task never changes scanIndex; it waits for the handler's increment on each 100
            // message.
            if(activity.scanIndex < activity.scanItems.size())
            {
                Message message = new Message();
                message.what = 100;
                activity.handler.sendMessage(message);
                try
                {
                    Thread.sleep(100L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
                continue;
            }
            Message message1 = new Message();
            message1.what = 200;
            activity.handler.sendMessage(message1);
            return;
        }
    }
}
