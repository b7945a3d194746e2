/*
 * Fetches weather for the car-position fragment on its own thread so the download stays off the
 * main thread. When nothing is cached, it builds a URL from the weather_prefix string and the city
 * code, downloads it, and parses the "weatherinfo" object into a WheatherBean stored in
 * fragment.weather. It then posts 200 to fragment.handler if weather is available and -200 if not;
 * the message carries no data, so the receiver reads fragment.weather.
 */
package com.privilin.client.activity.maintab;

import com.privilin.client.appengine.HttpUtil;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.bean.WheatherBean;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

class CarPositionWeatherThread extends Thread {
    final MainCarPositionFragment fragment;

    CarPositionWeatherThread(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.weather == null) {
            // pendingCity is set before the request, so it holds the requested code even when the
            // fetch fails.
            fragment.pendingCity = fragment.getCityCode();
            String getWheatherUrl = fragment.getString(R.string.weather_prefix) + fragment.pendingCity + ".html";
            String content = HttpUtil.httpGet(getWheatherUrl);
            try {
                // A missing key or unparsable body throws, is caught below, and leaves weather
                // null, which leads to -200.
                JSONObject weatherInfo = NBSJSONObjectInstrumentation.init(content).getJSONObject("weatherinfo");
                String cityName = weatherInfo.getString("city");
                String wheatherType = weatherInfo.getString("weather");
                String temp = weatherInfo.getString("temp1");
                String temp2 = weatherInfo.getString("temp2");
                String iconImgs1 = null;
                String iconImgs2 = null;
                // d99 survives only if reading img1/img2 or splitting them throws. An unknown icon
                // name makes getIdentifier return 0, which then replaces d99.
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
                    resId = fragment.getResources().getIdentifier(iconName, "drawable", SysApp.instance.getPackageName());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                WheatherBean weather = new WheatherBean();
                weather.cityName = cityName;
                weather.wheatherType = wheatherType;
                weather.imgId1 = resId;
                // Joins the two temperatures into a range, e.g. temp1 "10℃" and temp2 "20℃" give
                // "10℃~20℃".
                weather.temp = temp + '~' + temp2;
                // Once this is set, later runs skip the download and only repost 200.
                fragment.weather = weather;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (fragment.weather != null) {
            fragment.handler.sendEmptyMessage(200);
        } else {
            fragment.handler.sendEmptyMessage(-200);
        }
    }
}
