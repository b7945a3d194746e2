/*
 * Routes messages to AiBaMainFragment by their what code. 10004 calls updateOilRank and 10005
 * calls refreshTrip. 10003 reads the oil rank data and flags held in AppState. 10006 shows
 * fragment.pendingPop only when a network is available; otherwise it posts 10006 again on
 * fragment.retryHandler. Codes not listed do nothing.
 */
package com.privilin.client.aiba.fragment;

import android.os.Handler;
import android.os.Message;

import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.NetworkUtils;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;

class MainFragmentHandler extends Handler {
    final AiBaMainFragment fragment;

    MainFragmentHandler(AiBaMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10003: //油耗排名数据
                // A missing rank only logs a warning. The seen flag is set only while the start
                // pop is not showing.
                if (AppState.oilRankDetail == null) {
                    LogUtil.logWarning("\u6cb9\u8017\u6392\u540d\u6570\u636e");
                } else {
                    if (!AppState.isOilRankPopShowing && !AppState.isOilRankSeen) {
                        AppState.isOilRankSeen = true;
                    }
                }
                break;
            case 10004:
                fragment.updateOilRank();
                break;
            case 10005:
                fragment.refreshTrip();
                break;
            case 10006:
                // The check uses the application instance from SysApp, so it does not depend on
                // the fragment still having a context.
                if (NetworkUtils.isNetworkAvailable(SysApp.getInstance())) {
                    fragment.showPopup(fragment.pendingPop);
                } else {
                    // 5 * 1000L is 5000 ms, so the popup is tried again about five seconds after
                    // each offline check.
                    fragment.retryHandler.sendEmptyMessageDelayed(10006, 5 * 1000L);
                }
                break;
        }
    }
}
