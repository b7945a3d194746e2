/*
 * Receives payment results for AiBaPayActivity on the looper of the thread that built the handler.
 * A what = 1 message carries the raw result string posted by AlipayRunnable or AlipayTaskRunnable;
 * it is parsed, and its status decides whether the payment counts as done. A what = 2 message only
 * shows its object in a toast, and other codes are dropped.
 */
package com.privilin.client.aiba.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.util.AlipayPayResult;

class PayResultHandler extends Handler
{
    final AiBaPayActivity activity;

    PayResultHandler(AiBaPayActivity activity)
    {
        this.activity = activity;
    }

    @Override public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
            {
                LogUtil.logWarning("支付返回信息" + msg.obj);
                AlipayPayResult parser = new AlipayPayResult((String) msg.obj);
                parser.parse();
                String resultStatus = parser.getResultStatus();
                // Statuses 9000 and 8000 take the same path. TextUtils.equals accepts a null
                // status, which falls through to the failure toast.
                if (TextUtils.equals(resultStatus, "9000"))
                {
                    // A VIP purchase reloads the user profile. An order payment instead asks the
                    // server to confirm the order with method 2, one of the values
                    // PayOrderCallback.onSuccess handles.
                    if (activity.forVipPay)
                    {
                        activity.loadUserProfile();
                    }
                    else
                    {
                        activity.requestPayOrder("order/waitPayConfirm", activity.order.order_id, 2, "信息提交中...");
                    }
                }
                else if (TextUtils.equals(resultStatus, "8000"))
                {
                    if (activity.forVipPay)
                    {
                        activity.loadUserProfile();
                    }
                    else
                    {
                        activity.requestPayOrder("order/waitPayConfirm", activity.order.order_id, 2, "信息提交中...");
                    }
                }
                else
                {
                    ToastUtil.showShortToast("支付失败");
                }
                break;
            }
            case 2:
                ToastUtil.showShortToast("检查结果为：" + msg.obj);
                break;
            default:
                break;
        }
    }
}
