/*
 * Shows the lower-tier detail in the layout it shares with AiBaVipHighDetailFragment. It hides the
 * navigation and high-tier sections and fills the internet and directional-voice rows with smaller
 * fixed values.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.client.aiba.activity.AiBaVipDetailActivity;
import com.privilin.moofun.R;

public class AiBaVipLowDetailFragment extends AiBaBaseFragment {
    private AiBaVipDetailActivity detailActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is AiBaVipDetailActivity.
        detailActivity = (AiBaVipDetailActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_vip_detail_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Hiding these sections here mirrors the high-tier fragment showing them, so the shared
        // layout displays only the rows this tier includes.
        rootView.findViewById(R.id.ll_navi).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_vip_high).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_vip_internet)).setText("15M/月");
        ((TextView) rootView.findViewById(R.id.tv_vip_directional_voice)).setText("无");
    }
}
