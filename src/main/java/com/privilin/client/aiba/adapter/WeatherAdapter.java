/*
 * Turns a list of Weather entries into day rows that show the temperature range, the weekday, a
 * description and a matching icon. getView ignores convertView, inflates a new row on every call,
 * then reads the entry at position several times. The icon is chosen by checking the description
 * against keyword groups in a fixed order. Within the rain and snow groups, the description's last
 * two characters pick the icon.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.client.aiba.model.Weather;
import com.privilin.moofun.R;

import java.util.List;

public class WeatherAdapter extends BaseAdapter {

    private List<Weather> weathers;
    private Context context;

    public WeatherAdapter(final List<Weather> weathers, final Context context) {
        this.weathers = weathers;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, while getItem and getView index it directly.
        return weathers == null ? 0 : weathers.size();
    }

    @Override
    public Object getItem(final int position) {
        return weathers.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        View inflate = View.inflate(context,
                R.layout.aiba_item_weather_layout, null);

        // 温度
        String baseTemperature = weathers.get(position).getHigh().replace("高温", "").replace("℃", "°").replaceAll(" ", "");
        String tempPlus = weathers.get(position).getLow().replace("低温", "").replace("℃", "°").replaceAll(" ", "");
        // The high and low values lose their labels and spaces, with ℃ turned into °, so 高温 28℃
        // and 低温 18℃ join as 28°/18°.
        String temperature = (baseTemperature + "/" + tempPlus).replaceAll(" ", "");

        final TextView tempTv = (TextView) inflate
                .findViewById(R.id.tv_temperature);
        tempTv.setText(temperature);
        String dateString = weathers.get(position).getDate();
        String weaDesc = null;
        // For 星期三 the text after 期 is 三, shown as 周三. Without 期, indexOf gives -1 and the whole
        // string follows 周. The description is read only when the date is present, so an empty
        // date leaves both the weather text and the icon unset.
        if (!TextUtils.isEmpty(dateString)) {
            ((TextView) inflate.findViewById(R.id.tv_date)).setText(String.format("周%s", dateString.substring(dateString.indexOf("期") + 1)));
            weaDesc = weathers.get(position).getDayType();
        }
        if (weaDesc != null) {
            // 天气情况
            ((TextView) inflate.findViewById(R.id.tv_weather)).setText(weaDesc);
            int iconResourceId = 0;
            // Branch order settles overlapping words: 晴转多云 hits the sun icon before 多云 is checked,
            // and 雨夹雪 lands in the rain branch as sleet because 雨 is tested before 雪.
            if (weaDesc.contains("晴")) {
                iconResourceId = R.drawable.aiba_weather_sun;
            } else if (weaDesc.contains("雨")) {// 小雨、中雨、大雨、阵雨、夹雪、暴雨、冰雹
                int type = -1;
                String subDesc = weaDesc;
                // Only the last two characters pick the rain kind, so 小到中雨 counts as 中雨 and 雷阵雨 as
                // 阵雨. A description of two characters or fewer is used whole.
                if (subDesc.length() > 2) {
                    subDesc = subDesc.substring(subDesc.length()-2,subDesc.length());
                }
                switch (subDesc) {
                    case "小雨":
                        type = 0;
                        break;
                    case "中雨":
                        type = 1;
                        break;
                    case "大雨":
                        type = 2;
                        break;
                    case "阵雨":
                        type = 3;
                        break;
                    case "夹雪":
                        type = 4;
                        break;
                    case "暴雨":
                        type = 5;
                        break;
                    case "冰雹":
                        type = 6;
                        break;
                }
                switch (type) {
                    case 0:// 小雨
                        iconResourceId = R.drawable.aiba_weather_rain;
                        break;
                    case 1:// 中雨
                        iconResourceId = R.drawable.aiba_weather_middle_rain;
                        break;
                    case 2:// 大雨
                        iconResourceId = R.drawable.aiba_weather_big_rain;
                        break;
                    case 3:// 阵雨
                        // 雷阵雨 also ends in 阵雨, so the full suffix is what separates thunder
                        // showers from plain showers.
                        iconResourceId = weaDesc.endsWith("雷阵雨") ? R.drawable.aiba_weather_thundershower : R.drawable.aiba_weather_shower;
                        break;
                    case 4:// 夹雪
                        iconResourceId = R.drawable.aiba_weather_sleet;
                        break;
                    case 5:// 暴雨
                        // 特大暴雨 and 大暴雨 both end in 暴雨, and only the longer suffix gets the heavier
                        // icon.
                        iconResourceId = weaDesc.endsWith("特大暴雨") ? R.drawable.aiba_weather_mast_rainstorm : R.drawable.aiba_weather_rainstorm;
                        break;
                    case 6:// 冰雹
                        iconResourceId = R.drawable.aiba_weather_thundershower_gail;
                        break;
                    // Rain words outside the seven listed endings, such as 冻雨, keep type -1 and
                    // fall back to the medium rain icon.
                    default:
                        iconResourceId = R.drawable.aiba_weather_middle_rain;
                        break;
                }
            } else if (weaDesc.contains("雪")) {
                // Snow uses the same last-two-character match, and unknown kinds fall back to the
                // medium snow icon.
                String subDesc = weaDesc;
                if (subDesc.length() > 2) {
                    subDesc = subDesc.substring(subDesc.length()-2,subDesc.length());
                }
                switch (subDesc) {// 小雪 中雪 阵雪 大雪 夹雪 暴雪

                    case "小雪":
                        iconResourceId = R.drawable.aiba_weather_snow;
                        break;
                    case "中雪":
                        iconResourceId = R.drawable.aiba_weather_middle_snow;
                        break;
                    case "阵雪":
                        iconResourceId = R.drawable.aiba_weather_snow_shower;
                        break;
                    case "大雪":
                        iconResourceId = R.drawable.aiba_weather_big_snow;
                        break;
                    case "夹雪":
                        iconResourceId = R.drawable.aiba_weather_sleet;
                        break;
                    case "暴雪":
                        iconResourceId = R.drawable.aiba_weather_snowstorm;
                        break;
                    default:
                        iconResourceId = R.drawable.aiba_weather_middle_snow;
                        break;
                }
            } else if (weaDesc.contains("雾")) {
                iconResourceId = R.drawable.aiba_weather_fog;
            } else if (weaDesc.contains("沙尘暴")) {
                // 强沙尘暴 also ends with 沙尘暴, so endsWith picks the stronger icon only for that
                // wording. This branch is checked before 浮尘 and 扬沙.
                iconResourceId = weaDesc.endsWith("强沙尘暴") ? R.drawable.aiba_weather_big_sand_storm : R.drawable.aiba_weather_sand_storm;
            } else if (weaDesc.contains("多云")) {
                iconResourceId = R.drawable.aiba_weather_clody;
            } else if (weaDesc.contains("浮尘") || weaDesc.contains("扬沙")) {
                iconResourceId = R.drawable.aiba_weather_smoke;
            } else if (weaDesc.contains("霾")) {
                iconResourceId = R.drawable.aiba_weather_haze;
            } else {
                // A description that matches none of the keywords gets the cloudy icon, the same
                // one used for 多云.
                iconResourceId = R.drawable.aiba_weather_clody;
            }
            View weatherImg = inflate.findViewById(R.id.img_weather_icon);
            // The icon is set as the view's background, not as an image source.
            weatherImg.setBackgroundResource(iconResourceId);
        }
        return inflate;
    }
}
