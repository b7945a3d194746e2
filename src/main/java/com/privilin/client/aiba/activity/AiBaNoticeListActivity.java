/*
 * Hosts two tabs, one for notices and one for server messages, each shown as a fragment in the
 * aiba_notice_content container. selectTab marks the chosen tab and asks showFragment for the
 * fragment named by that tab's class name, which also serves as its tag. The intent's "selected"
 * extra opens the notice tab at start; without the extra, the message tab opens.
 */
package com.privilin.client.aiba.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.fragment.NoticesListFragment;
import com.privilin.client.aiba.fragment.ServerMsgListFragment;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 消息中心和系统通知
 */
public class AiBaNoticeListActivity extends BaseActivity implements View.OnClickListener {
    private TextView noticeTab, msgTab;
    private FragmentManager fragmentManager;
    private boolean noticeSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aiba_notice_list);
        if (getIntent() != null) {
            noticeSelected = getIntent().getBooleanExtra("selected", false);
        }
        noticeTab = (TextView) findViewById(R.id.aiba_notice_notice);
        msgTab = (TextView) findViewById(R.id.aiba_notice_msg);
        noticeTab.setOnClickListener(this);
        msgTab.setOnClickListener(this);
        setTitleText("消息中心");
        initTitleBar();
        selectTab(noticeSelected);
    }

    /**
     * 显示fragment
     *
     * @param fragmentName
     */
    private void showFragment(String fragmentName) {
        // The fragment manager is fetched on first use and then cached.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
        // A fragment already added under this tag, as when the active tab is tapped again, is
        // simply shown. Otherwise a new instance replaces whatever fragment is in the container.
        if (fragment != null && fragment.isAdded()) {
            transaction.show(fragment).commit();
        } else {
            transaction.replace(R.id.aiba_notice_content, Fragment.instantiate(this, fragmentName), fragmentName).commit();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (v.getId() == R.id.aiba_notice_notice) {
            selectTab(true);
        } else if (v.getId() == R.id.aiba_notice_msg) {
            selectTab(false);
        }
    }

    /**
     * Exactly one of the two tabs is marked selected at any time.
     */
    private void selectTab(boolean notice) {
        noticeTab.setSelected(notice);
        msgTab.setSelected(!notice);
        showFragment(notice ? NoticesListFragment.class.getName() : ServerMsgListFragment.class.getName());
    }
}
