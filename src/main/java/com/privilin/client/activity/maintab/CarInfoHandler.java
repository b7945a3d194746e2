/*
 * Applies messages posted to it to the car-info fragment, choosing by msg.what. Code 101 opens the
 * contact manager, 250 shows the address String in obj, and 104 toasts the String in obj. Code 200
 * shows the WheatherBean in obj, which WeatherFetchThread sends, as text plus a scaled icon. Other
 * codes are ignored.
 */
package com.privilin.client.activity.maintab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.privilin.client.activity.subActivity.ContactManagerActivity;
import com.privilin.client.bean.WheatherBean;
import com.privilin.client.util.AppUtils;
import com.privilin.client.view.ToastUtils;

class CarInfoHandler extends Handler {
    final MainCarInfoFragment fragment;

    CarInfoHandler(MainCarInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                Intent intent = new Intent(fragment.activity, ContactManagerActivity.class);
                fragment.startActivity(intent);
                break;
            case 250:
                String address = (String) msg.obj;
                // A message that arrives before addressTv exists is dropped, not queued.
                if (fragment.addressTv != null) {
                    fragment.addressTv.setText(address);
                    fragment.addressTv.invalidate();
                    fragment.topInfoView.invalidate();
                }
                break;
            case 104:
                try {
                    // A non-String obj throws ClassCastException, and the catch logs it so the
                    // handler keeps running.
                    String message = (String) msg.obj;
                    ToastUtils.showShort(fragment.activity, message);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 200:
                // Nothing is drawn unless fragment.weather is already set, although the bean that
                // is shown comes from msg.obj.
                if (fragment.weather != null) {
                    if (fragment.locateReceiver != null) {
                        try {
                            // Once weather is known, the location receiver is unregistered and its
                            // field is nulled, so a second 200 message does not try to unregister
                            // it again.
                            fragment.activity.unregisterReceiver(fragment.locateReceiver);
                            fragment.locateReceiver = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    WheatherBean weatherBean = (WheatherBean) msg.obj;

                    if (fragment.weatherTv != null) {
                        try {
                            fragment.weatherTv.setText(weatherBean.cityName + "," + weatherBean.temp);
                            // imgId1 already holds the drawable resource id
                            int resId = weatherBean.imgId1;
                            // The cast assumes the drawable is a BitmapDrawable. Any other
                            // drawable type, or a resource id of 0, throws and is caught below,
                            // which leaves the text set with no icon.
                            Bitmap bitmap = ((BitmapDrawable) fragment.getResources().getDrawable(resId)).getBitmap();
                            int dpsize = AppUtils.dipToPx(fragment.activity, 70f);
                            // The icon is scaled to a square whose side is dipToPx(70) pixels and
                            // placed to the left of the text.
                            Bitmap icon = Bitmap.createScaledBitmap(bitmap, dpsize, dpsize, true);
                            fragment.weatherTv.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(fragment.getResources(), icon), null, null, null);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
