/*
 * Loads type-1 notices from user/noticeList, with ServerMsgListCallback receiving each reply. The
 * first load runs in onCreateView with pageFlag "0". The refresh and load-more listeners go
 * through requestPage, which sets the flag before loading. The last row's push time becomes the
 * cursor for the next page. Long-pressing a row asks for confirmation and then posts
 * user/deleteNotice, whose reply goes to ServerMsgDeleteCallback.
 */
package com.privilin.client.aiba.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.aiba.adapter.NoticeMessageAdapter;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.model.Notice;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.aiba.widget.RefreshLayout;
import com.privilin.moofun.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's service messages (order notices, type 1) with pull-to-refresh and load-more
 * paging by push time; a long press offers to delete one.
 */
public class ServerMsgListFragment extends AiBaBaseFragment implements AdapterView.OnItemLongClickListener {

    ListView listView;
    TextView emptyView;
    View footerView;
    RefreshLayout refreshLayout;
    NoticeMessageAdapter adapter;

    List<Notice> messages = new ArrayList<>();
    /** "0" loads from the newest message and drops the old rows; otherwise loading goes on after the last row. */
    String pageFlag = "0";
    /** The page flag a delete reloads with. */
    final String page = "0";
    /**
     * Push time of the last loaded row, in yyyy-MM-dd HH:mm:ss form; it is the cursor sent for the
     * next page.
     */
    private String lastPushTime = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_notice_list_layout, container, false);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_data);
        listView = (ListView) rootView.findViewById(R.id.my_notice_list_id);
        footerView = listView;
        adapter = new NoticeMessageAdapter(getActivity(), messages);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        ImageView topButton = (ImageView) rootView.findViewById(R.id.iv_notice_top);
        topButton.setOnClickListener(new ServerMsgScrollTopClickListener(this));
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.rl_notice_refreshLayout);
        refreshLayout.setOnRefreshListener(new ServerMsgRefreshListener(this));
        refreshLayout.setOnLoadListener(new ServerMsgLoadMoreListener(this));
        refreshLayout.setButton(topButton);
        refreshLayout.setListView(listView);
        // Shows the refresh spinner for the first load, which starts on the next line.
        refreshLayout.setRefreshing(true);
        loadMessages();
        return rootView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Notice notice = (Notice) parent.getItemAtPosition(position);
        new AlertDialogBuilder(getActivity()).create().setTitle("提示").setMessage("要删除这条消息吗？")
                .setPositiveButton("确定", new ServerMsgDeleteClickListener(this, notice.getNotice_id()))
                .setNegativeButton("取消", new ServerMsgNoOpClickListener(this))
                .show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    final void loadMessages() {
        // Marks everything as loaded while the request runs; the mark stays set until
        // appendMessages clears it for a page that arrives.
        refreshLayout.setIsHasLoadedAll(true);
        Notice.Input input = new Notice.Input();
        input.setNotice_type("1");
        String time = "0";
        try {
            if (!pageFlag.equals("0")) {
                // The cursor is sent in seconds. Parsing gives epoch milliseconds in the device's
                // default time zone, and dividing by 1000 drops the remainder, so 1000000500 ms is
                // sent as "1000000". If parsing fails, the exception is swallowed and time stays
                // "0", the same value a first-page load sends.
                time = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastPushTime).getTime() / 1000);
            }
        } catch (ParseException e) {
        }
        input.setNotice_time(time);
        new ApiRequest(getActivity()).post("user/noticeList", input, new ServerMsgListCallback(this));
    }

    final void requestPage(String flag) {
        // The flag must be set before loadMessages, which reads it to choose between the newest
        // page and the cursor.
        pageFlag = flag;
        loadMessages();
    }

    /** Appends a page; the next load goes on after its last row. */
    final void appendMessages(List<Notice> page) {
        messages.addAll(page);
        // The page must hold at least one notice; an empty list makes get(-1) throw.
        lastPushTime = page.get(page.size() - 1).getPush_time();
        // From here on, loads continue after lastPushTime until requestPage sets "0" again.
        pageFlag = "1";
        emptyView.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
        refreshLayout.setIsHasLoadedAll(false);
        adapter.notifyDataSetChanged();
    }

    final void deleteMessage(String noticeId) {
        Map<String, String> params = new HashMap<>();
        params.put("notice_id", noticeId);
        new ApiRequest(getActivity()).post("user/deleteNotice", params, new ServerMsgDeleteCallback(this));
    }
}
