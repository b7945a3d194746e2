/*
 * Menu fragment for a vehicle-life screen hosted by MainActivity. It titles the title bar, hides
 * the bar's back and right items, and routes taps on eleven entries to other activities. onAttach
 * keeps the host in the inherited mainActivity field, onCreateView inflates rootView, and
 * onViewCreated registers every entry with this fragment's onClick. Five entries share
 * DaijiaActivity and differ only in the integer "mode" extra, and two share TelephoneActivity with
 * a different "title" extra. The rest each open their own activity or the web view.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.client.aiba.activity.AiBaLimitDriverActivity;
import com.privilin.client.aiba.activity.AiBaWebViewActivity;
import com.privilin.client.aiba.activity.DaijiaActivity;
import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.client.aiba.activity.NaviActivity;
import com.privilin.client.aiba.activity.TelephoneActivity;
import com.privilin.client.aiba.activity.WeiZhangActivity;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class AiBaLifeFragment extends AiBaBaseFragment implements View.OnClickListener {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is MainActivity; every Intent in
        // onClick uses this field as its context.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_frag_vechicle_life, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("车生活");
        rootView.findViewById(R.id.ib_title_bar_back).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_tilte_bar_right).setVisibility(View.GONE);

        // Each id registered here needs a matching case in onClick; otherwise the tap falls into
        // the default branch and does nothing.
        rootView.findViewById(R.id.tv_location).setOnClickListener(this);
        rootView.findViewById(R.id.tv_driver).setOnClickListener(this);
        rootView.findViewById(R.id.tv_internet).setOnClickListener(this);
        rootView.findViewById(R.id.tv_music).setOnClickListener(this);

        rootView.findViewById(R.id.tv_emergency).setOnClickListener(this);
        rootView.findViewById(R.id.tv_query).setOnClickListener(this);
        rootView.findViewById(R.id.tv_truck).setOnClickListener(this);
        rootView.findViewById(R.id.tv_habit).setOnClickListener(this);

        rootView.findViewById(R.id.tv_radio).setOnClickListener(this);
        rootView.findViewById(R.id.tv_weather).setOnClickListener(this);
        rootView.findViewById(R.id.tv_remind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is passed to NBSEventTrace before the switch, so every tap reaches it,
        // including ids with no case.
        NBSEventTrace.onClickEvent(v);
        Intent intent;
        switch (v.getId()) {
            // Mode values sent to DaijiaActivity are driver 0, internet 1, music 2, radio 3 and
            // weather 4, so each of these entries sends a distinct value.
            case R.id.tv_weather:
                intent = new Intent(mainActivity, DaijiaActivity.class);
                intent.putExtra("mode", 4);
                startActivity(intent);
                break;
            case R.id.tv_music:
                intent = new Intent(mainActivity, DaijiaActivity.class);
                intent.putExtra("mode", 2);
                startActivity(intent);
                break;
            case R.id.tv_location:
                startActivity(new Intent(mainActivity, NaviActivity.class));
                break;
            case R.id.tv_radio:
                intent = new Intent(mainActivity, DaijiaActivity.class);
                intent.putExtra("mode", 3);
                startActivity(intent);
                break;
            case R.id.tv_query:
                startActivity(new Intent(mainActivity, WeiZhangActivity.class));
                break;
            case R.id.tv_driver:
                intent = new Intent(mainActivity, DaijiaActivity.class);
                intent.putExtra("mode", 0);
                startActivity(intent);
                break;
            case R.id.tv_remind:
                startActivity(new Intent(mainActivity, AiBaLimitDriverActivity.class));
                break;
            case R.id.tv_truck:
                // The truck and emergency entries open the same TelephoneActivity and differ only
                // in the "title" string extra.
                intent = new Intent(mainActivity, TelephoneActivity.class);
                intent.putExtra("title", "道路救援");
                startActivity(intent);
                break;
            case R.id.tv_emergency:
                intent = new Intent(mainActivity, TelephoneActivity.class);
                intent.putExtra("title", "应急电话");
                startActivity(intent);
                break;
            case R.id.tv_internet:
                intent = new Intent(mainActivity, DaijiaActivity.class);
                intent.putExtra("mode", 1);
                startActivity(intent);
                break;
            case R.id.tv_habit:
                // This screen sends content_type 0, while the help entry in AiBaSettingFragment
                // sends 2 to the same web view activity.
                intent = new Intent(mainActivity, AiBaWebViewActivity.class);
                intent.putExtra("content_type", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
