package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.Notice;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;

import java.util.List;

/**
 * Handles one page of notices for both a refresh and a load more.
 */
class NoticeListCallback extends ResultCallback<List<Notice>> {
    final NoticesListFragment fragment;

    NoticeListCallback(NoticesListFragment fragment) {

        this.fragment = fragment;
    }


    @Override
    public void onSuccess(int code, List<Notice> noticeList) {
        // Both spinners stop on every success, whichever one started the request.
        fragment.refreshLayout.setLoading(false);
        fragment.refreshLayout.setRefreshing(false);

        // A pageFlag of "0" means refresh: old rows are dropped and the fresh page is cached per
        // user.
        if (fragment.pageFlag.equals("0")) {
            //刷新操作
            fragment.noticeList.clear();

            //保存通知列表
            PrefsUtil.putList("save_notice_list"
                    + AppState.getUser().uid, noticeList);
        }

        // A null or empty page appends nothing.
        if (noticeList != null && noticeList.size() > 0) {
            fragment.addNotices(noticeList);
        } else {
            // The empty text shows only when no notices are held at all; otherwise earlier pages
            // stay visible.
            if (fragment.noticeList.size() == 0) {
                fragment.emptyText.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("暂无通知信息");
                fragment.listContainer.setVisibility(View.GONE);
            } else {
                fragment.emptyText.setVisibility(View.GONE);
                fragment.listContainer.setVisibility(View.VISIBLE);
            }

            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int code, int errCode, String msg) {

        // Spinners stop on failure too, and the server message is shown as a toast.
        fragment.refreshLayout.setLoading(false);
        fragment.refreshLayout.setRefreshing(false);

        fragment.emptyText.setVisibility(View.GONE);

        ToastUtil.showShortToast(msg);
    }
}
