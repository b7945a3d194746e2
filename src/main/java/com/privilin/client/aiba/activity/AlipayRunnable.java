/*
 * Runs an Alipay PayTask for a PayInfoCallback and posts the raw result string to the pay
 * activity's handler as a message with what = 1.
 */
package com.privilin.client.aiba.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.privilin.client.aiba.model.PayInfo;

class AlipayRunnable implements Runnable
{
    final PayInfoCallback parent;
    final PayInfo info;

    AlipayRunnable(PayInfoCallback parent, PayInfo info)
    {
        this.parent = parent;
        this.info = info;
    }

    @Override public void run()
    {
        final PayTask task = new PayTask(parent.activity);
        // PayTask.pay blocks until the payment flow ends, so this runs on the separate thread
        // PayInfoCallback starts.
        String result = task.pay(info.order_string, true);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        parent.activity.handler.sendMessage(message);
    }
}
