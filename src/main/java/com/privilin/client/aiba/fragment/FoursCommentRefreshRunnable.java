/*
 * Posted task that turns the refresh spinner on and then calls loadComments, keeping the current
 * page and hasMore.
 */
package com.privilin.client.aiba.fragment;

class FoursCommentRefreshRunnable implements Runnable {
    final AiBaFoursCommentFragment fragment;

    FoursCommentRefreshRunnable(AiBaFoursCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadComments();
    }
}
