/*
 * Fetches weather for the car-info fragment on its own thread. When nothing is cached, it
 * downloads the record for the fragment's city code from a URL built on the weather_prefix string,
 * parses "weatherinfo" into a WheatherBean and stores it in fragment.weather. When weather exists,
 * cached or new, it sends it as obj of message 200 to fragment.handler, where CarInfoHandler draws
 * it. When the fetch fails, nothing is sent.
 */
package com.privilin.client.activity.maintab;

import android.os.Message;

import com.privilin.client.appengine.HttpUtil;
import com.privilin.client.bean.WheatherBean;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

class WeatherFetchThread extends Thread {
    final MainCarInfoFragment fragment;

    WeatherFetchThread(MainCarInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.weather == null) {
            String cityCode = fragment.getCityCode();
            String getWheatherUrl = fragment.getString(R.string.weather_prefix) + cityCode + ".html";
            String content = HttpUtil.httpGet(getWheatherUrl);
            try {
                // A missing key or unparsable body throws, is caught below and leaves weather
                // null, so no message goes out.
                JSONObject weatherInfo = NBSJSONObjectInstrumentation.init(content).getJSONObject("weatherinfo");
                String cityName = weatherInfo.getString("city");
                String wheatherType = weatherInfo.getString("weather");
                String temp = weatherInfo.getString("temp1");
                String temp2 = weatherInfo.getString("temp2");
                String iconImgs1 = null;
                String iconImgs2 = null;
                // d99 survives only if reading img1/img2 or splitting them throws. An unknown name
                // makes getIdentifier return 0, which then replaces d99.
                int resId = R.drawable.d99;
                try {
                    iconImgs1 = weatherInfo.getString("img1");
                    iconImgs2 = weatherInfo.getString("img2");
                    String iconName = null;
                    // img1 is used when it contains "d", otherwise img2 is used. The name is cut
                    // at the first dot, e.g. "d1.gif" becomes "d1".
                    if (iconImgs1.contains("d")) {
                        iconName = iconImgs1.split("\\.")[0];
                    } else {
                        iconName = iconImgs2.split("\\.")[0];
                    }
                    resId = fragment.getResources().getIdentifier(iconName, "drawable", fragment.activity.getPackageName());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                WheatherBean weather = new WheatherBean();
                weather.cityName = cityName;
                weather.wheatherType = wheatherType;
                weather.imgId1 = resId;
                // Joins the two temperatures into a range, e.g. "10℃" and "20℃" give "10℃~20℃".
                weather.temp = temp + '~' + temp2;
                fragment.weather = weather;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (fragment.weather != null) {
            // obtainMessage reuses a pooled Message already targeted at fragment.handler, and the
            // bean travels in obj for CarInfoHandler to cast.
            Message message = fragment.handler.obtainMessage();
            message.obj = fragment.weather;
            message.what = 200;
            fragment.handler.sendMessage(message);
        }
    }
}
