/*
 * Shows one dealer: either the FourS handed over by the list, or one fetched from "dealer/detail"
 * by id. Once the dealer is known, showDealer binds the header with the list's view holder,
 * enables the map button and adds the comment fragment.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.FourSAdapter;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.fragment.AiBaFoursCommentFragment;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 4S店详情: the dealer given as "item", or loaded by its "dealer_id", with its scores and its
 * comments (AiBaFoursCommentFragment).
 */
public class AiBaFourSDetails extends BaseActivity implements View.OnClickListener {
    public FourS dealer;
    public String dealerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_4s_details);
        initTitleBar();
        setTitleText("4S店详情");
        // The list screen puts the tapped FourS here, so no request is needed.
        dealer = (FourS) getIntent().getSerializableExtra("item");
        if (dealer != null) {
            dealerId = dealer.dealer_id;
            showDealer();
            return;
        }
        dealerId = getIntent().getStringExtra("dealer_id");
        Map<String, String> params = new HashMap<>();
        params.put("dealer_id", dealerId);
        // showDealer runs only from onSuccess; after a failure only the toast appears and the map
        // button stays without a listener.
        new ApiRequest(this).post("dealer/detail", params, new ResultCallback<FourS>() {
            @Override
            public void onSuccess(int requestId, FourS data) {
                dealer = data;
                showDealer();
            }

            @Override
            public void onFailure(int requestId, int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    private void showDealer() {
        FourSAdapter.FourSViewHolder holder = new FourSAdapter.FourSViewHolder(findViewById(R.id.fours_info), true);
        holder.bind(this, holder, dealer, this);
        findViewById(R.id.fours_map).setOnClickListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fours_comments, new AiBaFoursCommentFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.call:
                // The call button's tag holds the phone number as a String.
                callPhone((String) v.getTag());
                break;
            case R.id.fours_map:
                Intent map = new Intent(this, AiBaFourSMapActivity.class);
                // The single dealer is wrapped in an ArrayList so the map gets the same "items"
                // type the list screen sends.
                map.putExtra("items", new ArrayList<>(Collections.singletonList(dealer)));
                startActivity(map);
                break;
            default:
                break;
        }
    }
}
