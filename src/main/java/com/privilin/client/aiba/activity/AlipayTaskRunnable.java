/*
 * Does the same Alipay payment for a PayChannelCallback: runs PayTask.pay with the order string
 * and posts the result string to the activity's handler as what = 1.
 */
package com.privilin.client.aiba.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.privilin.client.aiba.model.PayInfo;

class AlipayTaskRunnable implements Runnable
{
    final PayChannelCallback parent;
    final PayInfo info;

    AlipayTaskRunnable(PayChannelCallback parent, PayInfo info)
    {
        this.parent = parent;
        this.info = info;
    }

    @Override public void run()
    {
        final PayTask task = new PayTask(parent.activity);
        // The call blocks until the payment ends, which is why PayChannelCallback starts this on a
        // new thread.
        String result = task.pay(info.order_string, true);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        parent.activity.handler.sendMessage(message);
    }
}
