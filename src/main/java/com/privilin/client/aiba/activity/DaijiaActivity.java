/*
 * Shows a detail page for one of five third-party apps, chosen by the integer "mode" extra. It
 * fills the title bar, app name, icon, description and up to five screenshots from fixed
 * resources, and it records that app's package name. onCreate binds the views before applying the
 * mode, so bindMode must run after initViews. onResume relabels the single button each time the
 * page becomes visible. A tap on that button either launches the installed app or opens its store
 * listing, and both decisions depend on the packageName that bindMode set.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class DaijiaActivity extends BaseActivity implements View.OnClickListener {
    private TextView downloadButton;
    private TextView appNameView;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;
    private ImageView screenshot0View;
    private ImageView screenshot1View;
    private ImageView screenshot2View;
    private ImageView screenshot3View;
    private ImageView screenshot4View;
    /**
     * Package of the app being shown. It stays empty when the mode matches no case, and then the
     * button cannot open a store listing.
     */
    private String packageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_acticty_daijia);
        initViews();
        Intent intent = getIntent();
        // A missing intent and a missing "mode" extra both fall back to 0, the first entry.
        int mode = 0;
        if (intent != null) mode = intent.getIntExtra("mode", 0);
        bindMode(mode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so coming back from the store after installing
        // changes the label from download to open.
        if (AppUtils.isPackageInstalled(this, packageName)) {
            downloadButton.setText("打开应用");
        } else {
            downloadButton.setText("立即下载");
        }
    }

    /**
     * Must run before bindMode, which writes to every view field set here.
     */
    private void initViews() {
        initTitleBar();
        titleView = (TextView) findViewById(R.id.screenshot_title);
        appNameView = (TextView) findViewById(R.id.appname_1);
        descriptionView = (TextView) findViewById(R.id.msg);
        iconView = (ImageView) findViewById(R.id.icon);
        downloadButton = (TextView) findViewById(R.id.download);
        downloadButton.setOnClickListener(this);
        screenshot0View = (ImageView) findViewById(R.id.screenshot_0);
        screenshot1View = (ImageView) findViewById(R.id.screenshot_1);
        screenshot2View = (ImageView) findViewById(R.id.screenshot_2);
        screenshot3View = (ImageView) findViewById(R.id.screenshot_3);
        screenshot4View = (ImageView) findViewById(R.id.screenshot_4);
    }

    /**
     * Each case sets the same group of views, so a new entry needs all of them plus a packageName.
     * Values outside 0..4 leave the layout's defaults and an empty packageName.
     */
    private void bindMode(int mode) {
        switch (mode) {
            case 0:
                setTitleText("代驾");
                appNameView.setText("e代驾");
                titleView.setText("e代驾截图");
                iconView.setImageResource(R.drawable.aiba_e_daijia);
                descriptionView.setText("简介：e代驾，全国最大的代驾公司！APP 直呼，操作简单。叫代驾，方便，快捷，无需等待。驾驶技术精良，安全送您到家。代驾责任险提供车辆高额保障。");
                screenshot0View.setImageResource(R.drawable.aiba_e_daijia_1);
                screenshot1View.setImageResource(R.drawable.aiba_e_daijia_2);
                screenshot2View.setImageResource(R.drawable.aiba_e_daijia_3);
                screenshot3View.setImageResource(R.drawable.aiba_e_daijia_4);
                screenshot4View.setImageResource(R.drawable.aiba_e_daijia_5);
                packageName = "cn.edaijia.android.client";
                break;
            case 1:
                setTitleText("贴条地图");
                appNameView.setText("贴条地图");
                titleView.setText("贴条地图截图");
                iconView.setImageResource(R.drawable.aiba_tietiao_map);
                descriptionView.setText("简介：贴条地图，全国最强停车神器，让您和违章贴条说byebye!\n" +
                        "附近贴条：随时掌握身边贴条地点\n" +
                        "高发排行：重点贴条区域一目了然");
                screenshot0View.setImageResource(R.drawable.aiba_tietiao_map_1);
                screenshot1View.setImageResource(R.drawable.aiba_tietiao_map_2);
                screenshot2View.setImageResource(R.drawable.aiba_tietiao_map_3);
                screenshot3View.setImageResource(R.drawable.aiba_tietiao_map_4);
                // This entry has only four screenshots, so the fifth slot is hidden rather than
                // left showing the layout's default image.
                screenshot4View.setVisibility(View.GONE);
                packageName = "cn.buding.tickets";
                break;
            case 2:
                setTitleText("音乐");
                appNameView.setText("虾米音乐");
                titleView.setText("虾米音乐截图");
                iconView.setImageResource(R.drawable.aiba_xiami_music);
                descriptionView.setText("简介：虾米音乐，集合千万用户精心打造百万歌单，零缓冲及点及播！\n" +
                        "闺蜜手机直播台，随时密语，随时有你，我在密语等你。 ");
                screenshot0View.setImageResource(R.drawable.aiba_xiami_music_1);
                screenshot1View.setImageResource(R.drawable.aiba_xiami_music_2);
                screenshot2View.setImageResource(R.drawable.aiba_xiami_music_3);
                screenshot3View.setImageResource(R.drawable.aiba_xiami_music_4);
                screenshot4View.setImageResource(R.drawable.aiba_xiami_music_5);
                packageName = "fm.xiami.main";
                break;
            case 3:
                setTitleText("收音机");
                appNameView.setText("蜻蜓FM");
                titleView.setText("蜻蜓FM截图");
                iconView.setImageResource(R.drawable.aiba_radio_qingting);
                descriptionView.setText("全球华语地区下载量第一电台收音机，新闻音乐相声小说英语段子全搜罗。蜻蜓.fm 随走随听的娱乐神器。最全的有声内容！最赞的收听方式！最完美的用户体验！");
                screenshot0View.setImageResource(R.drawable.aiba_radio_qingting_1);
                screenshot1View.setImageResource(R.drawable.aiba_radio_qingting_2);
                screenshot2View.setImageResource(R.drawable.aiba_radio_qingting_3);
                screenshot3View.setImageResource(R.drawable.aiba_radio_qingting_4);
                screenshot4View.setImageResource(R.drawable.aiba_radio_qingting_5);
                packageName = "fm.qingting.qtradio";
                break;
            case 4:
                setTitleText("天气");
                appNameView.setText("墨迹天气");
                titleView.setText("墨迹天气截图");
                iconView.setImageResource(R.drawable.aiba_weather_moji);
                descriptionView.setText("最懂你的天气APP更新啦！新增了专为春节定制的新年元素，全球华人同贺新春！还有华丽变身的桌面插件，让你的手机与众不同！");
                screenshot0View.setImageResource(R.drawable.aiba_weather_moji_1);
                screenshot1View.setImageResource(R.drawable.aiba_weather_moji_2);
                screenshot2View.setImageResource(R.drawable.aiba_weather_moji_3);
                screenshot3View.setImageResource(R.drawable.aiba_weather_moji_4);
                screenshot4View.setImageResource(R.drawable.aiba_weather_moji_5);
                packageName = "com.moji.mjweather";
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.download:
                // Repeats the installed check from onResume because the app may have been
                // installed or removed since the label was set.
                if (AppUtils.isPackageInstalled(this, packageName)) {
                    AppUtils.launchApp(this, packageName);
                } else {
                    // Skips the store request when no mode matched, so with an unrecognized mode a
                    // tap on an app not reported as installed does nothing.
                    if (!packageName.equals("")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Tells the user that no app market could take the request.
                            ToastUtil.showShortToast("未检测到应用市场");
                        }
                    }
                }
                break;
        }
    }
}
