/*
 * A fragment for the first order step. The user picks a store visit or a home pickup, a city and a
 * sort tab, then a dealer from a paged list. Each filter change goes through reload, which writes
 * the filters into the activity's orderInfoStatus and starts a refresh. OrderFirstLoadTask fetches
 * pages, appends them to dealers and advances pageNo; refresh and load-more listeners and
 * runnables, all built on this fragment, drive it. Choosing a dealer stores it and the pick type
 * on the activity and shows the matching second step.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.AiBaSelectCityActivity;
import com.privilin.client.aiba.activity.OrderSubmitFragmentActivity;
import com.privilin.client.aiba.adapter.FourSAdapter;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.RefreshLayout;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 预约第一步：到店或上门取车，再选4S店（城市、排序同4S店列表；4 为附近的店，首行推荐）。
 */
public class OrderFirstStep extends BaseFragment implements View.OnClickListener {
    /**
     * Tab index i becomes loadType when tapped. Order 4 has no tab, so with loadType 4 no tab is
     * shown selected.
     */
    private static final int[] TYPE_TABS = {R.id.fours_type_0, R.id.fours_type_1, R.id.fours_type_2, R.id.fours_type_3};
    OrderSubmitFragmentActivity activity;
    RefreshLayout refreshLayout;
    /**
     * Starts at 4, so the first list is the nearby one and no tab is selected.
     */
    int loadType = 4;
    /**
     * The next page to fetch. A load task raises it only after a non-empty page.
     */
    int pageNo = 1;
    /**
     * When true, the next successful load clears dealers before appending. It starts true so the
     * first page replaces whatever the list held.
     */
    boolean isRefreshing = true;
    private final ArrayList<FourS> dealers = new ArrayList<>();
    private FourSAdapter adapter;
    private TextView cityView, emptyView;
    /**
     * pickType is "1" after order_pick_store is tapped and "2" after order_pick_home; the city
     * fields stay empty until a city is picked.
     */
    private String pickType = "1", provinceId = "", cityId = "", cityName = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (OrderSubmitFragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getInflater().inflate(R.layout.aiba_frag_order_first_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setStepState(0);
        activity.setTitleText("预约");
        activity.titleBarRight.setVisibility(View.GONE);
        cityView = (TextView) rootView.findViewById(R.id.fours_city);
        cityView.setOnClickListener(this);
        // Fields outlive the view, so a city chosen earlier shows again when the view is rebuilt.
        if (!TextUtils.isEmpty(cityName)) {
            cityView.setText(cityName);
        }
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_data);
        rootView.findViewById(R.id.order_pick_store).setOnClickListener(this);
        rootView.findViewById(R.id.order_pick_home).setOnClickListener(this);
        rootView.findViewById(R.id.order_pick_store).setSelected(pickType.equals("1"));
        rootView.findViewById(R.id.order_pick_home).setSelected(pickType.equals("2"));
        for (int i = 0; i < TYPE_TABS.length; i++) {
            rootView.findViewById(TYPE_TABS[i]).setOnClickListener(this);
            rootView.findViewById(TYPE_TABS[i]).setSelected(i == loadType);
        }
        ListView listView = (ListView) rootView.findViewById(R.id.fours_list);
        adapter = new FourSAdapter(activity, dealers, this, true);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.fours_refresh);
        refreshLayout.setOnRefreshListener(new OrderFirstRefreshListener(this));
        refreshLayout.setOnLoadListener(new OrderFirstLoadMoreListener(this));
        refreshLayout.bindListView(listView, adapter);
        // Only an empty list triggers the first load, so coming back to this view keeps the loaded
        // dealers and the current page.
        if (dealers.isEmpty()) {
            refreshLayout.post(new OrderFirstInitialLoadRunnable(this));
        }
    }

    /** Starts over from page 1 with the current pick type, city and order. */
    private void reload() {
        activity.orderInfoStatus = activity.orderInfoBuilder.cloneFrom(activity.orderInfoStatus).setPick_type(pickType)
                .setProvince_code(provinceId).setCity_code(cityId).setCity_name(cityName).setOrderby(loadType).build();
        refreshLayout.post(new OrderFirstShowRefreshRunnable(this));
        new OrderFirstRefreshListener(this).onRefresh();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.call:
                // The clicked view's tag must be a String for the call view and a FourS for the
                // detail view. The adapter was given this fragment as its listener.
                activity.callPhone((String) v.getTag());
                break;
            case R.id.fours_detail:
                chooseDealer((FourS) v.getTag());
                break;
            case R.id.fours_city:
                // onActivityResult reads the city from any OK result that has data, without
                // testing this request code.
                startActivityForResult(new Intent(activity, AiBaSelectCityActivity.class), 1);
                break;
            case R.id.order_pick_store:
            case R.id.order_pick_home:
                // Any id other than order_pick_home means "1".
                pickType = v.getId() == R.id.order_pick_home ? "2" : "1";
                rootView.findViewById(R.id.order_pick_store).setSelected(pickType.equals("1"));
                rootView.findViewById(R.id.order_pick_home).setSelected(pickType.equals("2"));
                reload();
                break;
            default:
                // The default branch handles the four tabs. An id outside TYPE_TABS deselects
                // every tab and loads nothing.
                for (int i = 0; i < TYPE_TABS.length; i++) {
                    rootView.findViewById(TYPE_TABS[i]).setSelected(TYPE_TABS[i] == v.getId());
                    if (TYPE_TABS[i] == v.getId()) {
                        loadType = i;
                        reload();
                    }
                }
                break;
        }
    }

    private void chooseDealer(FourS dealer) {
        // A home pickup needs the dealer's support_pick to be exactly 1. A store visit accepts any
        // dealer.
        if (pickType.equals("2") && dealer.support_pick != 1) {
            ToastUtil.showShortToast("该4S店暂不支持上门取车");
            return;
        }
        activity.fourS = dealer;
        activity.orderInfoStatus = activity.orderInfoBuilder.cloneFrom(activity.orderInfoStatus)
                .setDealer_id(dealer.dealer_id).setPick_type(pickType).build();
        if (pickType.equals("2")) {
            activity.showFragment(new OrderTakeCarSecondStep(), "order_take_car_second");
        } else {
            activity.showFragment(new OrderDriveSecondStep(), "order_drive_second");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city pick, or a result without data, changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            provinceId = data.getStringExtra("pId");
            cityId = data.getStringExtra("cId");
            cityName = data.getStringExtra("cName");
            cityView.setText(cityName);
            // "nearby" (4) names no city, so a chosen city lists its dealers by distance (tab 1)
            onClick(rootView.findViewById(TYPE_TABS[loadType == 4 ? 1 : loadType]));
        }
    }

    /**
     * Loads page pageNo of the order given as its parameter. A city without dealers turns to the
     * nearest ones (order 4).
     */
    class OrderFirstLoadTask extends AsyncTask<Integer, Void, ArrayList<FourS>> {
        final OrderFirstStep step = OrderFirstStep.this;
        private int type;
        private String error;

        @Override
        protected ArrayList<FourS> doInBackground(Integer... params) {
            // type is kept in a field so onPostExecute can compare it with 4 and copy it into
            // loadType.
            type = params[0];
            // For order 4 the province and city are sent empty. The last known latitude and
            // longitude are sent for every order.
            boolean nearby = type == 4;
            try {
                // pageNo, provinceId, cityId and pickType are read here on the background thread,
                // not copied when the task starts.
                return ServerApi.getFourSListByFilter(String.valueOf(pageNo), nearby ? "" : provinceId, nearby ? "" : cityId,
                        String.valueOf(type), String.valueOf(AppState.lastLatitude), String.valueOf(AppState.lastLongitude), pickType);
            } catch (ClientException e) {
                error = e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<FourS> result) {
            // The fragment may have been detached during the fetch, and its views are then left
            // alone.
            if (!isAdded()) {
                return;
            }
            // Both indicators stop for every result, failures included.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            if (result == null) {
                ToastUtil.showShortToast(error);
                return;
            }
            // A refresh clears the list only once its page arrives, so a failed refresh keeps the
            // old dealers and leaves isRefreshing true.
            if (isRefreshing) {
                dealers.clear();
                isRefreshing = false;
            }
            // Falls back to nearby only when a chosen city returns nothing while the list is still
            // empty. isRefreshing goes back to true so the nearby page replaces the empty list,
            // and pageNo is not advanced.
            if (dealers.isEmpty() && result.isEmpty() && type != 4 && !TextUtils.isEmpty(provinceId)) {
                ToastUtil.showShortToast("该城市暂无4S店，为您显示附近的4S店");
                isRefreshing = true;
                refreshLayout.post(new OrderFirstNestedLoadRunnable(this));
                return;
            }
            // loadType takes the order that actually loaded, so after the fallback it is 4 even
            // though a tab was tapped.
            loadType = type;
            dealers.addAll(result);
            if (!result.isEmpty()) {
                // An empty page leaves pageNo unchanged, so the next load asks for the same page
                // again.
                pageNo++;
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(dealers.isEmpty() ? View.VISIBLE : View.GONE);
            // Fewer than 10 results mark the end. A page of 7 stops further loading, while a page
            // of exactly 10 allows one more fetch.
            refreshLayout.setIsHasLoadedAll(result.size() < 10);
        }
    }
}
