/*
 * Receives one page of notices for NoticesListFragment and updates the rows, the per-user cache
 * and the empty-state view. A lastPushTime of "0" clears what is shown before the page is added;
 * any other value appends to it. Both outcomes first stop the refresh and load-more indicators.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.Notice;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;

import java.util.List;

class NoticeListCallback extends ResultCallback<List<Notice>> {
    final NoticesListFragment fragment;

    NoticeListCallback(NoticesListFragment fragment) {

        this.fragment = fragment;
    }


    @Override
    public void onSuccess(int code, List<Notice> noticeList) {
        fragment.refreshLayout.setLoading(false);
        fragment.refreshLayout.setRefreshing(false);
        // A null or empty page tells the layout that everything has been loaded.
        fragment.refreshLayout.setIsHasLoadedAll(noticeList == null || noticeList.isEmpty());

        // A lastPushTime of "0" means refresh: old rows are dropped and the fresh page is cached per
        // user.
        if (fragment.lastPushTime.equals("0")) {
            //刷新操作
            fragment.notices.clear();

            //保存通知列表
            PrefsUtil.putList("save_notice_list"
                    + AppState.getUser().uid, noticeList);
        }

        // Refreshing with no results leaves notices at size 0, so the empty text appears; a
        // load-more returning nothing while 20 rows are shown keeps the list visible.
        if (noticeList != null && noticeList.size() > 0) {
            fragment.appendNotices(noticeList);
            fragment.listView.setVisibility(View.VISIBLE);
        } else {
            if (fragment.notices.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setText("暂无通知信息");
                fragment.listView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }

            // Notified only in this branch, where rows may have been cleared without anything
            // appended.
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int code, int errCode, String msg) {

        fragment.refreshLayout.setLoading(false);
        fragment.refreshLayout.setRefreshing(false);

        // Only the empty view is hidden; notices and list visibility stay as they were, so rows
        // already shown remain after a failed load.
        fragment.emptyView.setVisibility(View.GONE);

        ToastUtil.showShortToast(msg);
    }
}
