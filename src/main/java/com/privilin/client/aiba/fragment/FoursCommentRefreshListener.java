/*
 * Pull-to-refresh handler: it resets page to 1 and hasMore to true before loadComments, so the
 * list callback clears the old comments when the reply arrives.
 */
package com.privilin.client.aiba.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class FoursCommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AiBaFoursCommentFragment fragment;

    FoursCommentRefreshListener(AiBaFoursCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.hasMore = true;
        fragment.loadComments();
    }
}
