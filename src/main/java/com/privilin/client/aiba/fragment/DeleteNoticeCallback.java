/*
 * Handles the server reply to deleting one notice. On success it blanks the per-user cached notice
 * list, removes the row locally and, when nothing is left, hides the list and starts a fresh load;
 * on failure it only shows the server message.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;

class DeleteNoticeCallback extends ResultCallback<String> {
    final NoticesListFragment fragment;
    final String noticeId;

    DeleteNoticeCallback(NoticesListFragment fragment, String noticeId) {
        this.fragment = fragment;
        this.noticeId = noticeId;
    }


    @Override
    public void onSuccess(int code, String data) {
        ToastUtil.showShortToast("删除成功");

        // Same key NoticeListCallback fills on refresh; writing an empty string drops a cached
        // copy that no longer matches after the deletion.
        PrefsUtil.putString("save_notice_list" + AppState.getUser().uid, "");
        fragment.removeNotice(noticeId);

        if (fragment.notices.size() == 0) {
            fragment.listView.setVisibility(View.GONE);
            // Posted to refreshLayout so the spinner and reload run on the UI thread after this
            // callback finishes.
            fragment.refreshLayout.post(new DeleteRefreshRunnable(this));
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, int errCode, String msg) {
        ToastUtil.showShortToast(msg);
    }
}
