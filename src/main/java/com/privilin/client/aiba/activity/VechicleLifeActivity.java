/*
 * Car-life menu. initViews looks up eleven tiles plus the title-bar back button, keeps each in a
 * field and registers this activity as their click listener. onClick maps the tapped view's id to
 * a target activity. Several tiles open DaijiaActivity and differ only in the int "mode" extra,
 * while the emergency and truck tiles both open TelephoneActivity. Back opens MainActivity and
 * finishes this screen.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privilin.client.activity.BaseActivity;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class VechicleLifeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are only assigned and given listeners. onClick switches on view ids, not on
     * these references.
     */
    private View locationView, driverView, internetView, emergencyView, musicView, queryView;
    private View habitView, truckView, radioView, weatherView, remindView;
    private View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_vechicle_life);
        initViews();
    }

    private void initViews() {
        setTitleText("车生活");
        backButton = findViewById(R.id.ib_title_bar_back);
        backButton.setOnClickListener(this);
        locationView = findViewById(R.id.tv_location);
        locationView.setOnClickListener(this);
        driverView = findViewById(R.id.tv_driver);
        driverView.setOnClickListener(this);
        internetView = findViewById(R.id.tv_internet);
        internetView.setOnClickListener(this);
        musicView = findViewById(R.id.tv_music);
        musicView.setOnClickListener(this);
        emergencyView = findViewById(R.id.tv_emergency);
        emergencyView.setOnClickListener(this);
        queryView = findViewById(R.id.tv_query);
        queryView.setOnClickListener(this);
        truckView = findViewById(R.id.tv_truck);
        truckView.setOnClickListener(this);
        habitView = findViewById(R.id.tv_habit);
        habitView.setOnClickListener(this);
        radioView = findViewById(R.id.tv_radio);
        radioView.setOnClickListener(this);
        weatherView = findViewById(R.id.tv_weather);
        weatherView.setOnClickListener(this);
        remindView = findViewById(R.id.tv_remind);
        remindView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent = null;
        switch (v.getId()) {
            // DaijiaActivity learns which tile opened it from the "mode" extra: driver 0, internet
            // 1, music 2, radio 3, weather 4.
            case R.id.tv_weather:
                 intent = new Intent(this, DaijiaActivity.class);
                intent.putExtra("mode", 4);
                startActivity(intent);
                break;
            case R.id.tv_music:
                 intent = new Intent(this, DaijiaActivity.class);
                intent.putExtra("mode", 2);
                startActivity(intent);
                break;
            case R.id.tv_location:
                intent = new Intent(this, NaviActivity.class);
                startActivity(intent);
                break;
            // Both ids fall through to the same block and open the same telephone screen.
            case R.id.tv_emergency:
            case R.id.tv_truck:
                intent = new Intent(this, TelephoneActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_radio:
                 intent = new Intent(this, DaijiaActivity.class);
                intent.putExtra("mode", 3);
                startActivity(intent);
                break;
            case R.id.tv_internet:
                intent = new Intent(this, DaijiaActivity.class);
                intent.putExtra("mode", 1);
                startActivity(intent);
                break;
            case R.id.tv_query:
                intent = new Intent(this, WeiZhangActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_driver:
                 intent = new Intent(this, DaijiaActivity.class);
                intent.putExtra("mode", 0);
                startActivity(intent);
                break;
            case R.id.tv_habit:
                intent = new Intent(this, JiashixiguanActivity.class);
                startActivity(intent);
                break;

            // The remind tile opens AiBaLimitDriverActivity.
            case R.id.tv_remind:
                intent = new Intent(this, AiBaLimitDriverActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_title_bar_back:
                // Calling finish() does not end this method, so the startActivity that follows
                // still runs and opens MainActivity.
                intent = new Intent();
                intent.setClass(VechicleLifeActivity.this, MainActivity.class);
                finish();
                startActivity(intent);
                break;
            // Views with any other id are ignored.
            default:
                break;
        }

    }


}
