/*
 * Handles payment messages for the VIP center. Message 1 carries an Alipay result string, which is
 * logged, parsed with AlipayPayResult and checked by status: two status values reload the profile
 * and any other shows a failure toast. Message 2 toasts a check result built from message.obj, and
 * all other codes are ignored.
 */
package com.privilin.client.aiba.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.util.AlipayPayResult;

/*
处理支付宝返回信息
 */
class VipPayHandler extends Handler
{
    final AiBaVipCenterActivity activity;

    VipPayHandler(AiBaVipCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            default:
                return;
            case 1: // '\001'
                LogUtil.logWarning((new StringBuilder()).append("支付返回信息").append(message.obj).toString());
                // message.obj must be a String for code 1, or this cast throws.
                AlipayPayResult alipaypayresult = new AlipayPayResult((String)message.obj);
                alipaypayresult.parse();
                String s = alipaypayresult.getResultStatus();
                // Both accepted status values take the same path and call loadProfile; only the
                // remaining statuses reach the toast.
                if(TextUtils.equals(s, "9000"))
                    activity.loadProfile();
                else
                if(TextUtils.equals(s, "8000"))
                    activity.loadProfile();
                else
                    ToastUtil.showShortToast("\u652F\u4ED8\u5931\u8D25");
                break;

            case 2: // '\002'
                ToastUtil.showShortToast((new StringBuilder()).append("检查结果为：").append(message.obj).toString());
                break;
        }
    }
}
