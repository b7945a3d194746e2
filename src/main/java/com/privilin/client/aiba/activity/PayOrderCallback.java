/*
 * Handles order replies for AiBaPayActivity. Method 0 stores the returned order and shows it.
 * Method 1 reports that the information was submitted, and 2, 3 and 4 report that payment
 * finished; each of these four ends the screen with RESULT_OK and the order in the "order" extra.
 * Other methods are ignored.
 */
package com.privilin.client.aiba.activity;

import android.app.Activity;
import android.content.Intent;

import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.ToastUtil;

class PayOrderCallback extends ResultCallback<Order>
{
    final AiBaPayActivity activity;

    PayOrderCallback(AiBaPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int method, Order result)
    {
        switch(method)
        {
            case 0:
                // Stored before showOrderInfo runs, so later steps that read activity.order, such
                // as PayOrderClickListener, get the new order.
                activity.order = result;
                activity.showOrderInfo();
                break;
            case 1:
                ToastUtil.showShortToast("信息提交成功");
                Intent intent = new Intent();
                intent.putExtra("order", result);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case 2:
            case 3:
            case 4:
                ToastUtil.showShortToast("支付完成");
                intent = new Intent();
                intent.putExtra("order", result);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
        }
    }

    @Override
    public void onFailure(int method, int resCode, String datas)
    {
        ToastUtil.showShortToast(datas);
    }
}
