/*
 * Driving-habits screen. It only sets its layout, the "驾驶习惯" title and the title bar. Its onClick
 * reports clicks to the NBS tracer and does nothing else.
 */
package com.privilin.client.aiba.activity;

import android.os.Bundle;
import android.view.View;

import com.privilin.client.activity.BaseActivity;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class JiashixiguanActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_jiashixiguan);
        initViews();
    }

    private void initViews() {
        setTitleText("驾驶习惯");
        initTitleBar();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

    }

}
