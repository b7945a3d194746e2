/*
 * Updates the car position screen's weather box from messages. Message 200 fills in city name,
 * temperature and icon when fragment.weather is set, and hides the box when it is null. Message
 * -200 hides the box, and 104 toasts the String in msg.obj. Most steps are wrapped in try blocks
 * that print the exception, so a failure while filling the box hides it. 200 and -200 do nothing
 * before rootView exists.
 */
package com.privilin.client.activity.maintab;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.util.AppUtils;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;

/**
 * 天气更新
 * 
 */
class WeatherHandler extends Handler {

    final MainCarPositionFragment fragment;

    WeatherHandler(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 200:
                if (fragment.rootView != null) {
                    // 显示 和 隐藏天气
                    View wheatherInfoContainer = null;
                    try {

                        wheatherInfoContainer = fragment.rootView.findViewById(R.id.wheather_info_content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This break leaves the switch and skips the rest of case 200.
                        break;
                    }
                    if (fragment.weather == null) {

                        wheatherInfoContainer.setVisibility(View.GONE);
                    } else {

                        wheatherInfoContainer.setVisibility(View.VISIBLE);
                        ImageView wheatherico = (ImageView) wheatherInfoContainer.findViewById(R.id.wheather_ico);
                        TextView wheatherCityName = (TextView) wheatherInfoContainer
                                .findViewById(R.id.wheather_city_name);
                        TextView wheatherCityTemp = (TextView) wheatherInfoContainer
                                .findViewById(R.id.wheather_city_temp);

                        try {

                            wheatherCityName.setText(fragment.weather.cityName);
                            wheatherCityTemp.setText(fragment.weather.temp);

                            // 设定天气图标
                            int wheatherIcoId = fragment.weather.imgId1;
                            // imgId1 is the icon's drawable id, 0 for an unknown icon: getDrawable
                            // then throws. Both that and a non-bitmap drawable end in the catch,
                            // which hides the weather.
                            Bitmap wheatherBmp = ((BitmapDrawable) fragment.getResources().getDrawable(wheatherIcoId))
                                    .getBitmap();
                            int ww = AppUtils.dipToPx(SysApp.instance, 70.0F);
                            // Width and height are the same value, so the icon is drawn square
                            // whatever its original proportions.
                            Bitmap newBmp = Bitmap.createScaledBitmap(wheatherBmp, ww, ww, true);

                            // Passing the resources gives the new drawable the screen's density.
                            wheatherico.setImageDrawable(new BitmapDrawable(fragment.getResources(), newBmp));
                        } catch (Exception e) {
                            // 有时候有可能有异常，这里应该做隐藏处理
                            e.printStackTrace();
                            try {
                                // Hiding is wrapped again so that a failure here is only printed.
                                wheatherInfoContainer.setVisibility(View.GONE);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
                break;
            // -200 only hides the box and leaves fragment.weather as it is.
            case -200:
                if (fragment.rootView != null) {

                    try {
                        View wheatherInfoContainer = fragment.rootView.findViewById(R.id.wheather_info_content);
                        wheatherInfoContainer.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 104:
                try {
                    // A non-String obj throws ClassCastException, which is caught, so no toast is
                    // shown.
                    String message = (String) msg.obj;
                    ToastUtils.showShort(SysApp.instance, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
