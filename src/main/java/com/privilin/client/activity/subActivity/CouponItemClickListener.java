/*
 * List item listener for the coupon screen. It looks up the coupon at the tapped position through
 * the activity's adapter and opens its detail view. If the adapter returns null, it shows a short
 * error toast instead.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;
import android.widget.AdapterView;

import com.privilin.client.bean.CouponBean;
import com.privilin.client.view.ToastUtils;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponActivity activity;

    CouponItemClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CouponBean coupon = activity.couponAdapter.getCoupon(position);
        // A null coupon never reaches showCouponDetail; the user sees a toast saying the package
        // information is wrong.
        if (coupon != null) {
            activity.showCouponDetail(coupon);
        } else {
            ToastUtils.showShort(parent.getContext(), "该套餐信息有误");
        }
    }
}
