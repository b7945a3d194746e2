/*
 * Lists the user's orders in pages that ServiceLoadTask fetches off the main thread. page and
 * hasMore hold the paging state: refresh resets them to the first page, each successful load sets
 * page to one past the page it loaded, and an empty page ends paging by marking the RefreshLayout
 * fully loaded. The adapter and the empty text both read the single orders list, which a
 * first-page load replaces and a later page extends. onClick handles the row's call and QR views,
 * the book button and the query button, reading the tags the row views carry.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.aiba.activity.AiBaQrDetailActivity;
import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.client.aiba.activity.OrderDetailActivity;
import com.privilin.client.aiba.activity.OrderSubmitFragmentActivity;
import com.privilin.client.aiba.activity.QueryActivity;
import com.privilin.client.aiba.adapter.OrderAdapter;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.RefreshLayout;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * The service tab: the user's orders, newest first, refreshed by a pull and paged at the bottom.
 * A row opens the order, its QR code the QR screen and its phone the dealer; the button books a
 * service and the title bar's right button queries orders by date.
 */
public class AiBaServiceFragment extends AiBaBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    RefreshLayout refreshLayout;
    private TextView emptyView;
    private OrderAdapter adapter;
    private final ArrayList<Order> orders = new ArrayList<Order>();
    /** The next page to load; a refresh starts again at 1. */
    int page = 1;
    /**
     * Set false by an empty page; refresh sets it back to true.
     */
    boolean hasMore = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException outside MainActivity; onClick and onItemClick build
        // their intents on this activity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_frag_service, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("服务");
        rootView.findViewById(R.id.ib_title_bar_back).setVisibility(View.GONE);
        TextView queryView = (TextView) rootView.findViewById(R.id.tv_tilte_bar_right);
        queryView.setText("查询");
        queryView.setOnClickListener(this);
        rootView.findViewById(R.id.service_book).setOnClickListener(this);
        emptyView = (TextView) rootView.findViewById(R.id.service_empty);

        ListView listView = (ListView) rootView.findViewById(R.id.service_order_list);
        adapter = new OrderAdapter(context, orders, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.service_refresh_layout);
        refreshLayout.setListView(listView);
        refreshLayout.setOnRefreshListener(new ServiceRefreshListener(this));
        refreshLayout.setOnLoadListener(new ServiceLoadMoreListener(this));
        refresh();
    }

    /** Loads the first page again with the spinner showing; before the tab is first shown, its creation loads it. */
    public void refresh() {
        // Before onViewCreated the layout does not exist yet; that method calls refresh itself at
        // its end.
        if (refreshLayout == null) {
            return;
        }
        page = 1;
        hasMore = true;
        // Posted to the layout's queue, so the load starts after this call returns.
        refreshLayout.post(new ServiceRefreshRunnable(new ServiceLoadTask()));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.call:
                // The phone number is the call view's tag.
                mainActivity.callPhone((String) v.getTag());
                break;
            case R.id.order_two_code:
                Intent qr = new Intent(mainActivity, AiBaQrDetailActivity.class);
                // The Order is stored under the R.string.tag_01 key.
                qr.putExtra("order", (Order) v.getTag(R.string.tag_01));
                startActivity(qr);
                break;
            case R.id.service_book:
                startActivity(new Intent(mainActivity, OrderSubmitFragmentActivity.class));
                break;
            case R.id.tv_tilte_bar_right:
                startActivity(new Intent(mainActivity, QueryActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mainActivity, OrderDetailActivity.class);
        // position is used as an index into orders directly.
        intent.putExtra("order_id", orders.get(position).order_id);
        startActivity(intent);
    }

    /** Loads page `page` of the user's orders; a first page replaces the list. */
    class ServiceLoadTask extends AsyncTask<Integer, Void, ArrayList<Order>> {
        final AiBaServiceFragment fragment = AiBaServiceFragment.this;
        /**
         * Fixed when the task is created, so a later refresh or page load can't change which page
         * this task fills in.
         */
        private final int loadingPage = page;
        private String error;

        @Override
        protected ArrayList<Order> doInBackground(Integer... params) {
            try {
                // Only the user id and the page are set; the empty string and the nulls are passed
                // as they stand.
                return ServerApi.getOrderList(null, AppState.getUser().uid, String.valueOf(loadingPage), "", null, null, null);
            } catch (ClientException e) {
                error = e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Order> result) {
            // Both spinners stop whatever the outcome.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            // A failed load leaves page and the list unchanged, so the next pull or scroll asks
            // for the same page again.
            if (result == null) {
                ToastUtil.showShortToast(error);
                return;
            }
            // For example, page 1 with 10 orders replaces the list and sets page to 2; page 2 with
            // no orders keeps the list, sets page to 3 and ends paging.
            if (loadingPage == 1) {
                orders.clear();
            }
            orders.addAll(result);
            page = loadingPage + 1;
            hasMore = !result.isEmpty();
            refreshLayout.setIsHasLoadedAll(!hasMore);
            adapter.notifyDataSetChanged();
            // The empty text follows the whole list, not just the last page.
            emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
