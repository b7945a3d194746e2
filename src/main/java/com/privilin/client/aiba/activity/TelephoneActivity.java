/*
 * Fills a fixed list of name and number pairs chosen by the screen title and shows it through
 * TelephoneAdapter, which gets this activity as its click listener. A tap reads the number from
 * the clicked view's tag and opens a confirm dialog titled with the screen title.
 * DialPhoneClickListener handles the dial choice and receives both the title and the number.
 */
package com.privilin.client.aiba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.TelephoneAdapter;
import com.privilin.client.aiba.model.TelePhoneBean;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * Phone book named by the "title" extra: 应急电话 lists emergency numbers, anything else (道路救援,
 * or no title) the road-rescue lines. A row's call button asks before dialing.
 */
public class TelephoneActivity extends BaseActivity implements View.OnClickListener {

    private String title;
    private final ArrayList<TelePhoneBean> telephones = new ArrayList<TelePhoneBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_hotline);
        // A missing extra falls back to the road-rescue title, which also selects the road-rescue
        // list below.
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "道路救援";
        }
        setTitleText(title);
        initTitleBar();
        // Exact match only; any other title, not just 道路救援, gets the insurer and service lines.
        if ("应急电话".equals(title)) {
            telephones.add(new TelePhoneBean("报警", "110"));
            telephones.add(new TelePhoneBean("火警", "119"));
            telephones.add(new TelePhoneBean("急救", "120"));
            telephones.add(new TelePhoneBean("交通事故", "122"));
        } else {
            telephones.add(new TelePhoneBean("中国人保", "95518"));
            telephones.add(new TelePhoneBean("中国平安", "95511"));
            telephones.add(new TelePhoneBean("太平洋保险", "95500"));
            telephones.add(new TelePhoneBean("车联网服务热线", "4007654321转2"));
        }
        ((ListView) findViewById(R.id.listview_0)).setAdapter(new TelephoneAdapter(this, telephones, this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Index 0 is the dialog title and index 1 the number, and the dial listener receives the
        // same array; the view's tag must be the number string, or the cast fails.
        String[] phoneNumbers = {title, (String) v.getTag()};
        new AlertDialogBuilder(this).create().setTitle(phoneNumbers[0]).setMessage(phoneNumbers[1])
                .setPositiveButton("拨打电话", new DialPhoneClickListener(this, phoneNumbers))
                .setNegativeButton("取消", new TelephoneNoOpClickListener(this))
                .show();
    }

    /**
     * Public wrapper around BaseActivity's callPhone for code outside this class that holds the
     * activity.
     */
    public void dial(String number) {
        callPhone(number);
    }
}
