/*
 * Shows the user's notices in a list inside a refresh layout that has refresh and load-more
 * listeners attached. loadNotices posts to user/noticeList with a cutoff: the push time of the
 * last notice held, turned into epoch seconds. appendNotices adds a returned batch, moves that
 * cutoff forward and toggles the empty-state text. A tap opens the order or dealer screen a notice
 * points to, and a long press asks before posting user/deleteNotice. The notices list,
 * lastPushTime and the adapter are the state these paths share.
 */
package com.privilin.client.aiba.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.aiba.activity.AiBaFourSDetails;
import com.privilin.client.aiba.activity.OrderDetailActivity;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.model.Notice;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.aiba.widget.RefreshLayout;
import com.privilin.moofun.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NoticesListFragment extends AiBaBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    ListView listView;
    TextView emptyView;
    RefreshLayout refreshLayout;

    /**
     * Backing list read by NoticeAdapter; appendNotices adds to its end and removeNotice drops
     * entries from it.
     */
    List<Notice> notices = new ArrayList<>();
    /**
     * Push time of the last notice appended, in yyyy-MM-dd HH:mm:ss form once a batch arrives; the
     * initial "0" does not parse, so the first request sends a cutoff of "0".
     */
    String lastPushTime="0";
    NoticeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.aiba_notice_list_layout, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        // Posting to the refresh layout defers showing the spinner and starting the first load to
        // a later pass of the UI thread's message loop, after initViews has assigned
        // refreshLayout.
        refreshLayout.post(new Runnable() {

            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                loadNotices();
            }
        });

    }

    private void initViews() {
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_data);
        listView = (ListView) rootView.findViewById(R.id.my_notice_list_id);
        adapter = new NoticeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        ImageView backBtn = (ImageView) rootView.findViewById(R.id.iv_notice_top);
        backBtn.setOnClickListener(new NoticesListClickListener(this));
        backBtn.setAlpha(0.9f);

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.rl_notice_refreshLayout);
        // These colors cycle through the spinner while refreshing.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new NoticesListRefreshListener(this));
        refreshLayout.setOnLoadListener(new NoticesListLoadMoreListener(this));
        refreshLayout.setButton(backBtn);
        refreshLayout.setListView(listView);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Notice notice = (Notice) parent.getItemAtPosition(position);
        // notice_type must hold a decimal integer, since Integer.parseInt throws
        // NumberFormatException otherwise. Type 1 opens the order with related_id as order_id,
        // type 4 opens the dealer with related_id as dealer_id, and any other type does nothing.
        switch (Integer.parseInt(notice.getNotice_type())) {

            case 1:

                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_id", notice.getRelated_id());
                // REORDER_TO_FRONT brings an existing OrderDetailActivity forward instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

                break;

            case 4:

                Intent dealerDetail = new Intent(getActivity(), AiBaFourSDetails.class);
                dealerDetail.putExtra("dealer_id", notice.getRelated_id());
                startActivity(dealerDetail);

                break;

            default:
        }


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Notice notice = (Notice) parent.getItemAtPosition(position);
        showDeleteDialog(notice.getNotice_id());
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    //长按listview的提示框
    private void showDeleteDialog(final String notice_id) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        // The confirm button is wired to NoticeDeleteClickListener with the captured notice_id,
        // and the cancel button to NoticesListNoOpClickListener.
        builder.create().setTitle("提示").setMessage("要删除这条消息吗？")
                .setPositiveButton("确定", new NoticeDeleteClickListener(this, notice_id))
                .setNegativeButton("取消", new NoticesListNoOpClickListener(this))
                .show();
    }


    /**
     * Caches one row's views so getView does not search the row again. Every field except desc is
     * hidden once when the row is built, as is the ffff view, so only the content text shows.
     */
    private class NoticeViewHolder {

        TextView name, time, desc, phone;

        public NoticeViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.notice_item_name);
            time = (TextView) view.findViewById(R.id.notice_item_time);
            desc = (TextView) view.findViewById(R.id.notice_item_desc);
            phone = (TextView) view.findViewById(R.id.notice_item_phone);
            phone.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            view.findViewById(R.id.ffff).setVisibility(View.GONE);

        }
    }

    /**
     * Rows are inflated with a null parent, which the InflateParams lint check would flag.
     */
    @SuppressLint("InflateParams")
    class NoticeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public Object getItem(int position) {
            return notices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NoticeViewHolder holder;
            // A recycled row carries its holder as its tag, so only new rows are inflated and
            // looked up.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.aiba_notice_list_item, null);
                holder = new NoticeViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NoticeViewHolder) convertView.getTag();
            }

            Notice notice = notices.get(position);
            String desc = notice.getContent();
            // The time is still set even though the holder hid that view.
            holder.time.setText(notice.getPush_time());
            holder.desc.setText(desc);
            return convertView;
        }
    }

    //将最后一个Item对应的时间做为下一次加载通知消息时的最晚时间
    void appendNotices(List<Notice> currentStrings) {
        // A null or empty batch leaves notices and lastPushTime unchanged, yet the empty-state
        // check below still runs, so a first load that returns nothing shows the empty text.
        if (currentStrings != null && currentStrings.size() > 0) {
            lastPushTime = currentStrings.get(currentStrings.size() - 1).getPush_time();
            notices.addAll(currentStrings);
            adapter.notifyDataSetChanged();
        }
        //数据为0 显示TextView
        if (notices.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("暂无通知信息");
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }


    /**
     * Builds a request for notice type "3" with the cutoff in epoch seconds and posts it to
     * user/noticeList, handing the result to NoticeListCallback.
     */
    final void loadNotices() {
        //用这个标志 让下拉加载立刻失效，保证同一时间只执行一个加载操作。

        refreshLayout.setIsHasLoadedAll(true);

        ApiRequest request = new ApiRequest(getActivity());
        Notice.Input input = new Notice.Input();
        input.setNotice_type("3");

        String timeStemp="0";
        try {
            // Parsing uses the device's default time zone. getTime() is in milliseconds and
            // integer division by 1000 drops the rest, so 1,500,999 ms becomes "1500". If parsing
            // fails, including for the initial "0", the cutoff stays "0".
            timeStemp=String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastPushTime).getTime()/1000);
        } catch (ParseException e) {
        }

        LogUtil.logMessage("timeStemp===>"+timeStemp);

        input.setNotice_time(timeStemp);
        request.post("user/noticeList", input, new NoticeListCallback(this));
    }

    /**
     * Posts the id as notice_id to user/deleteNotice and gives DeleteNoticeCallback the same id;
     * the notices list is not touched here.
     */
    final void deleteNotice(String id) {
        ApiRequest request = new ApiRequest(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("notice_id", id);
        request.post("user/deleteNotice", map, new DeleteNoticeCallback(this, id));
    }

    /**
     * Removes every notice whose id equals notice_id. Iterator.remove lets the list change
     * mid-loop without a ConcurrentModificationException. The adapter is not notified here.
     */
    final void removeNotice(String notice_id) {
        for (Iterator<Notice> it = notices.iterator(); it.hasNext(); ) {
            Notice notice = it.next();
            if (notice.getNotice_id().equals(notice_id)) {
                it.remove();
            }
        }

    }

}
