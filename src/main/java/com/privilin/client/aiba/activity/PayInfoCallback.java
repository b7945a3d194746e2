/*
 * Handles a payment-info reply for AiBaPayActivity. Only method 2 is acted on: it logs the order
 * string and runs the Alipay payment on a new thread through AlipayRunnable, whose result returns
 * through the activity's handler.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.model.PayInfo;
import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;

class PayInfoCallback extends ResultCallback<PayInfo>
{
    final AiBaPayActivity activity;

    PayInfoCallback(AiBaPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int method, PayInfo result)
    {
        switch (method)
        {
            case 2:
                LogUtil.logWarning("支付信息" + result.order_string);
                Runnable runnable = new AlipayRunnable(this,result);
                Thread payThread = new Thread(runnable);
                payThread.start();
                break;
        }
    }

    @Override
    public void onFailure(int method, int resCode, String datas)
    {
        // Any failure just shows the server's text in a short toast.
        ToastUtil.showShortToast(datas);
    }
}
