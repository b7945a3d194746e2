/*
 * Deletes one notice when its delete control is tapped: the click is reported to NBSEventTrace,
 * then the notice id captured at construction is passed to the fragment.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NoticeDeleteClickListener implements View.OnClickListener {
    final NoticesListFragment fragment;
    final String noticeId;

    NoticeDeleteClickListener(NoticesListFragment fragment, String noticeId) {
        this.fragment = fragment;
        this.noticeId = noticeId;
    }


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);


        fragment.deleteNotice(noticeId);
    }
}
