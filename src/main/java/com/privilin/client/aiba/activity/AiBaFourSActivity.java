/*
 * Shows the chosen city's dealers page by page, with pull-to-refresh and load-more wired to
 * refreshLayout. reload() and the refresh and load-more listeners lead to FourSLoadTask. The task
 * reads pageNo, provinceId, cityId and the position in AppState. Its onPostExecute either replaces
 * or extends the shared dealers list that the adapter draws. The refreshing flag chooses replace
 * or append, and pageNo moves on only after a page that has rows.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.FourSAdapter;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.RefreshLayout;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 4S店列表: the dealers of the chosen city in the chosen order (typeId, sent as the list's order:
 * 0 综合, 1 距离, 2 评分, 3 单量; 4 is the nearest dealers of any city), ten a page, with
 * pull-to-refresh and load-more. A row opens the dealer; the title bar's right button shows the
 * listed dealers on the map.
 */
public class AiBaFourSActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to startActivityForResult for the city picker and checked again in onActivityResult.
     */
    static final int REQUEST_CITY = 1;
    /**
     * Compared with each page's row count: a page with fewer than 10 rows marks the list as fully
     * loaded.
     */
    static final int PAGE_SIZE = 10;
    /**
     * The index in this array is the typeId sent as the order, so tab 0 is order 0; order 4 has no
     * tab.
     */
    private static final int[] TYPE_TABS = {R.id.fours_type_0, R.id.fours_type_1, R.id.fours_type_2, R.id.fours_type_3};

    RefreshLayout refreshLayout;
    int typeId = 0;
    /** The page the next load asks for. */
    int pageNo = 1;
    /** Set when the next load replaces the list rather than adding to it. */
    boolean refreshing = true;
    /**
     * This one instance is handed to the adapter and sent to the map, so it is changed in place
     * and not reassigned.
     */
    final ArrayList<FourS> dealers = new ArrayList<>();
    /**
     * Stays empty until a city is picked, and while it is empty a page with no rows does not
     * switch to nearby dealers.
     */
    String provinceId = "";
    String cityId = "";
    private FourSAdapter adapter;
    private TextView cityView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_4s);
        initTitleBar();
        setTitleText("4S店");
        setTitleRightText("地图", R.color.aiba_text_blue, this);
        // The saved location is restored only while the latitude is still 0.0, so requests carry a
        // position.
        if (AppState.lastLatitude == 0.0D) {
            AppUtils.restoreLocation(this);
        }
        cityView = (TextView) findViewById(R.id.fours_city);
        cityView.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.tv_no_data);
        for (int id : TYPE_TABS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(TYPE_TABS[typeId]).setSelected(true);

        ListView listView = (ListView) findViewById(R.id.fours_list);
        adapter = new FourSAdapter(this, dealers, this);
        refreshLayout = (RefreshLayout) findViewById(R.id.fours_refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new FourSRefreshListener(this));
        refreshLayout.setOnLoadListener(new FourSLoadMoreListener(this));
        refreshLayout.bindListView(listView, adapter);
        // The first load is posted to the layout's queue rather than run inside onCreate.
        refreshLayout.post(new FourSRefreshRunnable(this));
    }

    /** Starts over from page 1 with the current city and order. */
    private void reload() {
        // Resetting both fields makes the next result replace the list instead of being appended
        // after the old city's or order's rows.
        pageNo = 1;
        refreshing = true;
        refreshLayout.post(new FourSRefreshRunnable(this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.call:
                // The call button's tag holds the phone number as a String.
                callPhone((String) v.getTag());
                break;
            case R.id.fours_detail:
                Intent detail = new Intent(this, AiBaFourSDetails.class);
                detail.putExtra("item", (FourS) v.getTag());
                startActivity(detail);
                break;
            case R.id.fours_city:
                startActivityForResult(new Intent(this, AiBaSelectCityActivity.class), REQUEST_CITY);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.retain);
                break;
            case R.id.tv_tilte_bar_right:
                Intent map = new Intent(this, AiBaFourSMapActivity.class);
                // Only the pages loaded so far are in dealers, so the map shows just those.
                map.putExtra("items", dealers);
                startActivity(map);
                break;
            default:
                // Any other id is treated as an order tab: only the clicked tab stays selected,
                // and its index becomes typeId before reload.
                for (int i = 0; i < TYPE_TABS.length; i++) {
                    findViewById(TYPE_TABS[i]).setSelected(TYPE_TABS[i] == v.getId());
                    if (TYPE_TABS[i] == v.getId()) {
                        typeId = i;
                        reload();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras pId, cId and cName are the ones AiBaSelectCityActivity.returnCity sets; a
        // cancel is ignored.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            provinceId = data.getStringExtra("pId");
            cityId = data.getStringExtra("cId");
            cityView.setText(data.getStringExtra("cName"));
            reload();
        }
    }

    /**
     * Loads page pageNo of the order given as its parameter. A city without dealers turns to the
     * nearest ones (order 4).
     */
    class FourSLoadTask extends AsyncTask<Integer, Void, ArrayList<FourS>> {
        final AiBaFourSActivity activity = AiBaFourSActivity.this;
        private int type;
        private String error;

        @Override
        protected ArrayList<FourS> doInBackground(Integer... params) {
            type = params[0];
            // Order 4 sends empty province and city ids, so only the position narrows the list.
            boolean nearby = type == 4;
            try {
                return ServerApi.getFourSListByFilter(String.valueOf(pageNo), nearby ? "" : provinceId,
                        nearby ? "" : cityId, String.valueOf(type), String.valueOf(AppState.lastLatitude),
                        String.valueOf(AppState.lastLongitude), "1");
            } catch (ClientException e) {
                error = e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<FourS> result) {
            // Both spinners stop whatever the outcome.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            if (result == null) {
                ToastUtil.showShortToast(error);
                // On failure refreshing keeps its value, so a failed refresh still replaces the
                // list on the next success.
                return;
            }
            // Clearing here rather than in reload keeps the old rows on screen until the new page
            // arrives.
            if (refreshing) {
                dealers.clear();
                refreshing = false;
            }
            // Example: a city is picked, order 1, page 1 returns 0 rows; the toast shows,
            // refreshing is set again and FourSLoadRunnable is posted, with pageNo still 1.
            if (dealers.isEmpty() && result.isEmpty() && type != 4 && !TextUtils.isEmpty(provinceId)) {
                ToastUtil.showShortToast("该城市暂无4S店，为您显示附近的4S店");
                refreshing = true;
                refreshLayout.post(new FourSLoadRunnable(this));
                return;
            }
            // After the fallback this makes typeId 4.
            typeId = type;
            dealers.addAll(result);
            // A full page 2 moves pageNo to 3, while an empty page 3 leaves it at 3.
            if (!result.isEmpty()) {
                pageNo++;
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(dealers.isEmpty() ? View.VISIBLE : View.GONE);
            refreshLayout.setIsHasLoadedAll(result.size() < PAGE_SIZE);
        }
    }
}
