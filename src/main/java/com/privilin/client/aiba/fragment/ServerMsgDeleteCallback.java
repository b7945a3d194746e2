/*
 * Runs after the server confirms a message deletion. It blanks the per-user cached message list,
 * asks the fragment to request its current page again, and refreshes the adapter. If no messages
 * remain at that point, the footer is hidden and a full reload is posted through
 * ServerMsgRefreshRunnable. A failure only shows the error text as a toast.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;

class ServerMsgDeleteCallback extends ResultCallback<String> {
    final ServerMsgListFragment fragment;

    ServerMsgDeleteCallback(ServerMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int apiCode, String result) {

        ToastUtil.showShortToast("\u5220\u9664\u6210\u529f");
        // Uses the same per-user key that ServerMsgListCallback fills with putList; storing an
        // empty string drops the saved list.
        PrefsUtil.putString("save_message_list" + AppState.getUser().uid, "");
        fragment.requestPage(fragment.page);

        if (fragment.messages.size() == 0) {
            fragment.footerView.setVisibility(View.GONE);
            fragment.refreshLayout.post(new ServerMsgRefreshRunnable(this));
        }
        fragment.adapter.notifyDataSetChanged();

    }

    @Override
    public void onFailure(int apiCode, int errorType, String errorMessage) {
        ToastUtil.showShortToast(errorMessage);
    }
}
