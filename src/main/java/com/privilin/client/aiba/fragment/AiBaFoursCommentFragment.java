/*
 * Fragment that shows a dealer's comments in a pull-to-refresh list inside an AiBaFourSDetails
 * host, and reads dealer, dealerId and review_count from that host. onAttach stores the host,
 * onCreateView inflates rootView, and onViewCreated wires the list, the adapter, the refresh and
 * load-more listeners and the scroll-to-top button. When review_count is positive, a refresh
 * runnable is posted; otherwise an empty-state text is shown. loadComments requests
 * "order/getEvaluateList" with the dealer id and the current page, and passes the reply to a
 * callback that holds this fragment.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.aiba.activity.AiBaFourSDetails;
import com.privilin.client.aiba.activity.AiBaPhotoActivity;
import com.privilin.client.aiba.adapter.CommentAdapter;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.model.Comment;
import com.privilin.client.aiba.widget.RefreshLayout;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AiBaFoursCommentFragment extends AiBaBaseFragment implements View.OnClickListener {

    private ListView listView;
    TextView emptyView;
    RefreshLayout refreshLayout;
    private AiBaFourSDetails detailsActivity;
    /**
     * Package-private, as are page and several views here, so same-package classes can read and
     * change them; the same list reference is handed to CommentAdapter in initViews.
     */
    ArrayList<Comment> comments = new ArrayList<>();
    boolean hasMore = true;
    CommentAdapter adapter;
    /**
     * Page number sent with each request, starting at 1; it is concatenated into a decimal string,
     * so page 2 is sent as "2".
     */
    int page = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is any other activity; initViews and loadComments
        // both depend on this reference.
        detailsActivity = (AiBaFourSDetails) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_fours_comment_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.rl_comment_refreshLayout);
        listView = (ListView) rootView.findViewById(R.id.lv_comment_listView);

        ImageView btn = (ImageView) rootView.findViewById(R.id.iv_comment_top);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_data);

        btn.setOnClickListener(this);
        btn.setAlpha(.9f);

        adapter = new CommentAdapter(detailsActivity, comments, this);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new FoursCommentRefreshListener(this));
        refreshLayout.setOnLoadListener(new FoursCommentLoadMoreListener(this));

        refreshLayout.setButton(btn);
        refreshLayout.bindListView(listView, adapter);

        // post queues the refresh runnable to run later on the UI thread instead of inside
        // initViews.
        if (detailsActivity.dealer.review_count > 0) {
            refreshLayout.post(new FoursCommentRefreshRunnable(this));
        } else {
            refreshLayout.setIsHasLoadedAll(true);
            emptyView.setText("暂无评论");
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.iv_comment_top:
                listView.setSelection(0);
                break;
            case R.id.civ_photo:
                // A civ_photo view must carry the URL list under tag_first and an Integer under
                // tag_second; a missing position throws NullPointerException on unboxing, and a
                // wrong type throws ClassCastException.
                ArrayList<String> photo_urls = (ArrayList<String>) v.getTag(R.id.tag_first);
                int position = (Integer) v.getTag(R.id.tag_second);

                Intent intent = new Intent(detailsActivity, AiBaPhotoActivity.class);
                intent.putExtra("urls", photo_urls);
                intent.putExtra("position", position);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    final void loadComments() {
        // Set before the request is sent; initViews makes the same call in the no-reviews case.
        refreshLayout.setIsHasLoadedAll(true);
        ApiRequest apiRequest = new ApiRequest(detailsActivity);
        Map<String, String> params = new HashMap<>();
        params.put("dealer_id", detailsActivity.dealerId);
        params.put("page", page + "");
        apiRequest.request("order/getEvaluateList", params, new FoursCommentListCallback(this));
    }
}
