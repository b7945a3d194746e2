/*
 * Handles the server's payment-info reply for AiBaPayActivity and picks the next step by method.
 * Method 3 copies the reply's fields onto a request and passes it to the activity's wxApi; 1 asks
 * the server to confirm the order directly; 2 starts an Alipay payment on a new thread through
 * AlipayTaskRunnable, whose result comes back via the activity's handler. Failures only show the
 * server's message.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.model.PayInfo;
import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;

class PayChannelCallback extends ResultCallback<PayInfo>
{
    final AiBaPayActivity activity;

    PayChannelCallback(AiBaPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int method, PayInfo result)
    {
        // Any method other than 1, 2 or 3 is ignored.
        switch (method)
        {
            case 3:
                com.tencent.b.b.g.a_2 req = new com.tencent.b.b.g.a_2();
                req.c = result.appid;
                req.d = result.partnerid;
                req.e = result.prepayid;
                req.f = result.noncestr;
                req.g = result.timestamp;
                req.h = result._package;
                req.i = result.sign;
                activity.wxApi.a(req);
                break;
            case 1:
                // The confirm request uses activity.order, so the order must already be loaded
                // when this reply arrives.
                activity.requestPayOrder("order/waitPayConfirm", activity.order.order_id, 1, "信息提交中...");
                break;
            case 2:
                LogUtil.logWarning("支付信息" + result.order_string);
                Runnable runnable = new AlipayTaskRunnable(this,result);
                Thread payThread = new Thread(runnable);
                payThread.start();
                break;
        }
    }

    @Override
    public void onFailure(int method, int resCode, String datas)
    {
        ToastUtil.showShortToast(datas);
    }
}
