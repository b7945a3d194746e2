/*
 * Chooses between the guide page and a timed splash from two saved preference values, and starts
 * loading the remote config before either branch so that onComplete can fill the splash image. The
 * first-run branch waits for the user's button. The other branch sends a message that
 * WelcomeLoginHandler receives after two seconds, and onDestroy drops that message if the screen
 * closes first.
 */
package com.privilin.client.aiba.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.callback.CompleteListener;
import com.privilin.client.aiba.image.ImageLoaderHelper;
import com.privilin.client.aiba.model.BgUrls;
import com.privilin.client.aiba.presenter.impl.ConfigLoader;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

/**
 * The launcher. A first start (or the first after an update) shows the welcome page, whose button
 * opens the login screen with the service agreement; a later start shows the splash from the
 * loaded config and goes on to the login screen by itself.
 */
public class WelcomeActivity extends BaseActivity implements CompleteListener {

    SharedPreferences preferences;
    int versionCode;
    private Handler handler = new WelcomeLoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aiba_activity_welcome);
        preferences = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        versionCode = AppConfig.getAppVersionCode();
        new ConfigLoader(this, this).loadConfig();
        // The guide shows when IS_FIRST is missing or true, or when the saved version_code (0 if
        // missing) differs from this build's, for example a saved 5 against a current 6; neither
        // value is written here.
        if (preferences.getBoolean("IS_FIRST", true) || preferences.getInt("version_code", 0) != versionCode) {
            findViewById(R.id.welcome_guide).setVisibility(View.VISIBLE);
            findViewById(R.id.welcome_login).setOnClickListener(new WelcomeLoginClickListener(this));
        } else {
            // Message 0 after 2000 ms; what happens next is decided in WelcomeLoginHandler.
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    public void onComplete() {
        BgUrls splash = AppState.splashUrls;
        // With no splash URLs in the session, the layout's default image stays.
        if (splash == null) {
            return;
        }
        String[] urls = {splash.android_m, splash.android_h, splash.android_xh, splash.android_xxh};
        // Density levels 1 to 4 map to the m, h, xh and xxh URLs, so level 3 picks android_xh.
        String url = urls[AppUtils.getDensityLevel(this) - 1];
        // An empty URL for that density also keeps the default image.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHelper.displayImage(url, (ImageView) findViewById(R.id.welcome_splash));
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending message and callback, so the delayed start is not handled after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
