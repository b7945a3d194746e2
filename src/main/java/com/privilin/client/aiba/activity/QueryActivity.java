/*
 * Pages through the user's orders in a pull-to-refresh list, either all orders or only those
 * between a chosen start and end date. Every load goes through QueryTask with a query type. The
 * task fetches page pageNo from ServerApi and advances pageNo when the fetch succeeds. The
 * refreshing flag is set before any load that starts over, and it tells the task to replace the
 * orders list instead of appending to it. The same orders list backs OrderAdapter and the item
 * clicks, so onPostExecute notifies the adapter after each change.
 */
package com.privilin.client.aiba.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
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
import java.util.Calendar;
import java.util.Locale;

/**
 * 订单查询：全部订单，或按下单日期区间查询，下拉刷新、上拉分页
 */
public class QueryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    RefreshLayout refreshLayout;
    TextView startDateView, endDateView;
    private TextView emptyView;
    private OrderAdapter adapter;
    /**
     * Cleared and appended in place and never reassigned (it is final), so the list handed to
     * OrderAdapter stays the same object.
     */
    final ArrayList<Order> orders = new ArrayList<>();
    /** 1 全部订单，0 按日期区间 */
    int queryType = 1;
    /**
     * Next page to fetch, starting at 1; it is reset to 1 before any load that starts over and
     * incremented after each successful page.
     */
    int pageNo = 1;
    /**
     * True while the next result should replace the list rather than extend it; onPostExecute
     * clears it on both success and failure.
     */
    boolean refreshing;
    /**
     * Chosen dates in milliseconds; the query button treats 0 as not yet picked, and the query
     * sends them divided by 1000, so 1500 ms goes out as "1".
     */
    long startTime, endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_query);
        initTitleBar();
        setTitleText("订单查询");
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        emptyView = (TextView) findViewById(R.id.service_empty);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        findViewById(R.id.bt_query).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.service_order_list);
        adapter = new OrderAdapter(this, orders, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.service_refresh_layout);
        refreshLayout.setListView(listView);
        refreshLayout.setOnRefreshListener(new QueryRefreshListener(this));
        refreshLayout.setOnLoadListener(new QueryLayoutRefreshListener(this));
        // Marks the first load as starting over, so its result replaces the list; the load is
        // posted to the layout's queue rather than run inside onCreate.
        refreshing = true;
        refreshLayout.post(new QueryInitRefreshRunnable(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从订单详情回来时订单可能已变更
        if (queryType == 1) {
            pageNo = 1;
            refreshing = true;
            refreshLayout.post(new QueryRefreshRunnable(this));
        }
    }

    final void updateDateText(TextView view, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1: month 0 with day 5 prints as year-01-05.
        view.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Calendar today = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.tv_start_date:
                v.setSelected(true);
                new DatePickerDialog(this, new QueryStartDatePickerListener(this, v), today.get(Calendar.YEAR),
                        today.get(Calendar.MONTH), today.get(Calendar.DATE)).show();
                break;
            case R.id.tv_end_date:
                v.setSelected(true);
                new DatePickerDialog(this, new QueryEndDatePickerListener(this, v), today.get(Calendar.YEAR),
                        today.get(Calendar.MONTH), today.get(Calendar.DATE)).show();
                break;
            case R.id.bt_query:
                // Both dates must be chosen; an equal start and end pass the next check, since
                // only a start after the end is rejected.
                if (startTime == 0 || endTime == 0) {
                    ToastUtil.showShortToast("请选择起止日期");
                    return;
                }
                if (startTime > endTime) {
                    ToastUtil.showShortToast("开始日期不能晚于结束日期");
                    return;
                }
                queryType = 0;
                pageNo = 1;
                refreshing = true;
                // Switches to the date-range query and restarts paging from page 1 with the list
                // to be replaced.
                refreshLayout.post(new QueryInnerRefreshRunnable(new QueryTask()));
                break;
            // Row buttons carry their data in view tags: the phone number as the plain tag, and
            // the Order under R.string.tag_01.
            case R.id.call:
                callPhone((String) v.getTag());
                break;
            case R.id.order_two_code:
                startActivity(new Intent(this, AiBaQrDetailActivity.class).putExtra("order", (Order) v.getTag(R.string.tag_01)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes orders directly, and only the order id goes to the detail
        // screen.
        startActivity(new Intent(this, OrderDetailActivity.class).putExtra("order_id", orders.get(position).order_id));
    }

    /** 参数为查询类型：1 全部，0 按日期区间；加载 pageNo 页，刷新时替换列表 */
    class QueryTask extends AsyncTask<Integer, Void, ArrayList<Order>> {
        final QueryActivity activity = QueryActivity.this;
        private String error;

        @Override
        protected ArrayList<Order> doInBackground(Integer... params) {
            // params[0] is the query type; only 0 adds the date bounds, and any other value asks
            // for all orders with null bounds.
            boolean byDate = params[0] == 0;
            try {
                return ServerApi.getOrderList(null, AppState.getUser().uid, String.valueOf(pageNo), "",
                        byDate ? String.valueOf(startTime / 1000) : null, byDate ? String.valueOf(endTime / 1000) : null, null);
            } catch (ClientException e) {
                // The message is kept for onPostExecute, where a null result means failure.
                error = e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Order> result) {
            // Stops both the refresh and the load-more indicators, whatever the outcome.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            if (result == null) {
                // A failed load leaves orders and pageNo as they were and ends the start-over
                // state.
                refreshing = false;
                ToastUtil.showShortToast(error);
                return;
            }
            if (refreshing) {
                orders.clear();
                refreshing = false;
            }
            orders.addAll(result);
            pageNo++;
            // Paging is marked finished only when a page comes back empty; a short but non-empty
            // page still allows another load, so pages of 10, 10, 3 and then 0 items take four
            // loads.
            refreshLayout.setIsHasLoadedAll(result.isEmpty());
            adapter.notifyDataSetChanged();
            // The empty state shows only when the whole list is empty, not when a later page is.
            emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
