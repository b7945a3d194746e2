/*
 * Applies a reply of service notices to ServerMsgListFragment. The refresh spinner and loading
 * indicator are stopped on both success and failure. A fresh load clears the rows and saves the
 * reply under the per-user key that ServerMsgDeleteCallback blanks. A non-empty reply goes to
 * appendMessages. An empty reply shows the empty view when no rows are left, or the footer when
 * earlier rows remain.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.Notice;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;

import java.util.List;

class ServerMsgListCallback extends ResultCallback<List<Notice>> {
    final ServerMsgListFragment fragment;

    ServerMsgListCallback(ServerMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int apiCode, List<Notice> notices) {
        fragment.refreshLayout.setLoading(false);
        fragment.refreshLayout.setRefreshing(false);

        // A pageFlag of "0" means a fresh load: old rows are dropped and this reply is cached per user.
        // pageFlag must be non-null.
        if (fragment.pageFlag.equals("0")) {
            fragment.messages.clear();
            // The reply is saved as it arrived, even when it is null or empty.
            PrefsUtil.putList("save_message_list" + AppState.getUser().uid, notices);
        }

        if (notices != null && notices.size() > 0) {
            fragment.appendMessages(notices);
        } else {
            // Example: a fresh load that returns nothing has just cleared messages, so the size is
            // 0 and the empty view shows. A later page that returns nothing keeps the earlier
            // rows, so the footer shows instead.
            if (fragment.messages.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setText("\u6682\u65e0\u670d\u52a1\u4fe1\u606f");
                fragment.footerView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.footerView.setVisibility(View.VISIBLE);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int apiCode, int errorType, String errorMessage) {
        fragment.refreshLayout.setLoading(false);
        fragment.refreshLayout.setRefreshing(false);
        // Rows and the cached list stay unchanged on failure.
        ToastUtil.showShortToast(errorMessage);
    }
}
