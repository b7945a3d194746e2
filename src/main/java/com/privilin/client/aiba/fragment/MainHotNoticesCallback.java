/*
 * Shows hot notices on AiBaMainFragment in one of two forms. With an empty default_notice, the
 * notice list and total go to the fragment. Otherwise only the default text is shown: the
 * container and icon are hidden and noticeLayout is made visible. A failed request hides
 * noticeLayout.
 */
package com.privilin.client.aiba.fragment;

import android.text.TextUtils;
import android.view.View;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.HotNotices;

class MainHotNoticesCallback extends ResultCallback<HotNotices> {
    final AiBaMainFragment fragment;

    MainHotNoticesCallback(AiBaMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int apiCode, HotNotices hotNotices) {
        // hotNotices is read without a null check, so the reply must be non-null on success.
        if (TextUtils.isEmpty(hotNotices.default_notice)) {
            fragment.noticeList = hotNotices.notice;
            fragment.showNoticeTotal(hotNotices.total);
        } else {
            fragment.noticeText.setText(hotNotices.default_notice);
            fragment.noticeContainer.setVisibility(View.GONE);
            fragment.noticeIcon.setVisibility(View.GONE);
            fragment.noticeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int apiCode, int errorType, String errorMessage) {
        fragment.noticeLayout.setVisibility(View.GONE);
    }
}
