/*
 * Passes the layout's load-more request to loadComments, leaving page and hasMore as the list
 * callback last set them.
 */
package com.privilin.client.aiba.fragment;

import com.privilin.client.aiba.widget.RefreshLayout;

class FoursCommentLoadMoreListener implements RefreshLayout.OnLoadMoreListener {
    final AiBaFoursCommentFragment fragment;

    FoursCommentLoadMoreListener(AiBaFoursCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadComments();
    }
}
