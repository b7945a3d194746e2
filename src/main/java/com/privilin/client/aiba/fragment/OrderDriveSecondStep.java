/*
 * A fragment that lists one dealer's free time slots by day and writes the chosen one into the
 * activity's orderInfoStatus. After the view is created, StationTask fetches the dealer's slot
 * strings off the main thread. showStations groups those strings with groupStations, builds a
 * day-picking dialog, and replays the day and slot saved earlier. Item clicks go to
 * DriveStepSelectListener and DriveSecondStepItemClickListener, both built on this fragment. When
 * submit moves on, collectOrder reads firstIndex, selectedIndex and currentItems.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.OrderSubmitFragmentActivity;
import com.privilin.client.aiba.adapter.OrderTimeAdapter;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/** 到店服务下单，第二步：选日期与4S店工位余量的时段（"yyyy-MM-dd HH:mm|余量"）。 */
public class OrderDriveSecondStep extends BaseFragment implements View.OnClickListener {
    private OrderSubmitFragmentActivity activity;
    TextView selectText;
    Dialog dialog;
    OrderTimeAdapter adapter;
    /**
     * firstItems, itemsByFirst and countsByFirst run in parallel: index d of each holds one day,
     * that day's hours, and those hours' counts.
     */
    final List<String> firstItems = new ArrayList<>();
    final List<List<String>> itemsByFirst = new ArrayList<>();
    final List<List<String>> countsByFirst = new ArrayList<>();
    /**
     * These two lists are handed to the slot list's adapter. Being final, they stay the same
     * objects for the fragment's life.
     */
    final List<String> currentItems = new ArrayList<>();
    final List<String> currentCounts = new ArrayList<>();
    /**
     * firstIndex defaults to 0 and selectedIndex to -1, which means no slot is chosen.
     * onViewCreated overwrites both from the saved order state.
     */
    int firstIndex, selectedIndex = -1;
    String selectedText = "", selectedCode = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (OrderSubmitFragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getInflater().inflate(R.layout.aiba_frag_order_drive_second_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setStepState(1);
        activity.setTitleText("预约时间");
        selectText = (TextView) rootView.findViewById(R.id.tv_order_date);
        selectText.setOnClickListener(this);
        rootView.findViewById(R.id.bt_submit).setOnClickListener(this);
        ListView timeList = (ListView) rootView.findViewById(R.id.lv_order_time);
        adapter = new OrderTimeAdapter(activity, currentItems, R.layout.aiba_order_time_item, currentCounts);
        timeList.setAdapter(adapter);
        timeList.setOnItemClickListener(new DriveSecondStepItemClickListener(this));
        // The saved indexes are restored before the fetch, so showStations can reselect the same
        // day and slot once the data arrives.
        firstIndex = activity.orderInfoStatus.getChooseDate();
        selectedIndex = activity.orderInfoStatus.getChooseTime();
        // The fetch runs on every view creation. The dealer comes from activity.fourS, which
        // OrderFirstStep sets when a dealer is chosen.
        new StationTask().execute(activity.fourS.dealer_id);
    }

    /** Groups a dealer's free bays, each "yyyy-MM-dd HH:mm|free", by day: the days, and each day's hours and counts. */
    public static void groupStations(List<String> stations, List<String> dates, List<List<String>> times, List<List<String>> counts) {
        for (String station : stations) {
            // Splitting on a space or a bar gives day, hour and count; "day 09:00|3" becomes [day,
            // 09:00, 3]. A string with fewer than three parts throws
            // ArrayIndexOutOfBoundsException.
            String[] slot = station.split("[ |]");
            // A new group opens only when the day differs from the last one, so the input must be
            // ordered by day. A day that comes back after another day gets a second group.
            if (dates.isEmpty() || !dates.get(dates.size() - 1).equals(slot[0])) {
                dates.add(slot[0]);
                times.add(new ArrayList<String>());
                counts.add(new ArrayList<String>());
            }
            // The hour and count go to the newest group, which is the one for slot[0].
            times.get(dates.size() - 1).add(slot[1]);
            counts.get(dates.size() - 1).add(slot[2]);
        }
    }

    /**
     * Rebuilds the day groups from scratch. It then replays the saved day and slot by calling
     * fresh listeners' onItemClick directly.
     */
    private void showStations(List<String> stations) {
        firstItems.clear();
        itemsByFirst.clear();
        countsByFirst.clear();
        groupStations(stations, firstItems, itemsByFirst, countsByFirst);
        // When there are no slots, no dialog is built, so dialog keeps its earlier value (null on
        // the first load) and tapping the date text shows nothing new.
        if (firstItems.isEmpty()) {
            ToastUtil.showShortToast("暂无可预约时间");
            return;
        }
        ListView dateList = new ListView(activity);
        dateList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, firstItems));
        dateList.setOnItemClickListener(new DriveStepSelectListener(this));
        dialog = new Dialog(activity);
        dialog.setTitle("选择日期");
        dialog.setContentView(dateList);
        // selectedIndex is captured before the replayed day click, and only if the saved day still
        // exists. For example, saved day 2 with only 2 days gives keep -1, and day 0 is shown
        // instead.
        int keep = firstIndex < firstItems.size() ? selectedIndex : -1;
        new DriveStepSelectListener(this).onItemClick(dateList, null, firstIndex < firstItems.size() ? firstIndex : 0, 0);
        // The saved slot is replayed only if it falls within currentItems as it stands after the
        // day click.
        if (keep >= 0 && keep < currentItems.size()) {
            new DriveSecondStepItemClickListener(this).onItemClick(dateList, null, keep, 0);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_order_date:
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.bt_submit:
                // -1 means no slot has been chosen, so the user stays on this step.
                if (selectedIndex < 0) {
                    ToastUtil.showShortToast("请选择预约时间");
                    return;
                }
                // The choice is stored first, so orderInfoStatus is already updated when the next
                // fragment is shown.
                collectOrder();
                activity.showFragment(new OrderThirdPreStep(), "order_third_pre");
                break;
            default:
                break;
        }
    }

    /** Keeps the chosen day and slot; the slot's start is the order time. */
    public void collectOrder() {
        // With no slot chosen, selectedText and selectedCode keep their earlier values, but both
        // indexes are still saved.
        if (selectedIndex >= 0) {
            selectedText = currentItems.get(selectedIndex);
            // The day and the slot's hour are joined with a space; day "day" and slot "09:00" give
            // "day 09:00".
            selectedCode = firstItems.get(firstIndex) + " " + selectedText;
        }
        activity.orderInfoStatus = activity.orderInfoBuilder.cloneFrom(activity.orderInfoStatus).setChooseDate(firstIndex)
                .setChooseTime(selectedIndex).setDriver_store_time_start(selectedCode).build();
    }

    class StationTask extends AsyncTask<String, Void, ArrayList<String>> {
        private String error;

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            try {
                return ServerApi.getDealerStation(params[0]);
            } catch (ClientException e) {
                error = e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // The fragment may have been detached while the fetch ran, and its views and activity
            // are then not touched.
            if (!isAdded()) {
                return;
            }
            // null comes only from the ClientException path, where error holds the message.
            if (result == null) {
                ToastUtil.showShortToast(error);
                return;
            }
            showStations(result);
        }
    }
}
