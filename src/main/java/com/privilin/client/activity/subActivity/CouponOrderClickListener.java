/*
 * Places an order for one coupon bean. It builds a one-element JSON array holding the bean's
 * service id and a quantity of 1, then submits it with the logged-in customer id through
 * ServiceApi.uploadOrder. A result of 0 shows a loading dialog; any other result shows a retry
 * toast. Any exception while building or submitting the order ends in a long toast saying the
 * package data is wrong.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.CouponBean;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.json.JSONArray;
import org.json.JSONObject;

class CouponOrderClickListener implements View.OnClickListener {
    final CouponActivity activity;
    final CouponBean bean;

    CouponOrderClickListener(CouponActivity activity, CouponBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        try {
            JSONArray jArray = new JSONArray();
            JSONObject json = new JSONObject();
            // If serviceId is text that is not a number, Integer.valueOf throws and control goes
            // to the catch below.
            json.put("serviceId", Integer.valueOf(bean.serviceId));
            json.put("serciceNum", 1);
            jArray.put(json);
            // The customer id is turned into a String by appending an empty string. An exception
            // from the chained session getters is also caught below.
            int result = ServiceApi.uploadOrder(activity, activity, AppState.getUserInfo().getUser().getCustomerId() + "",
                    jArray, 1, bean);
            // Only 0 shows the "generating order" loading dialog; every other value shows a short
            // toast suggesting another try.
            if (result == 0) {
                LoadingDialogs.showLoading(activity, "正在生成订单...");
            } else {
                ToastUtils.showShort(activity, "生成订单失败，您可尝试再次提交");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong(view.getContext(), "很抱歉，套餐数据有误，暂时无法购买");
        }
    }
}
