/*
 * Applies one page of comments to AiBaFoursCommentFragment's list, paging counters and refresh
 * layout. A reply for page 1 replaces the list, while later pages are appended. page only advances
 * when a non-empty page arrives, so an empty or failed request leaves the next request on the same
 * page. On failure the list, page and hasMore are kept and the error text is shown as a toast.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.Comment;
import com.privilin.client.aiba.util.ToastUtil;

import java.util.List;

class FoursCommentListCallback extends ResultCallback<List<Comment>> {
    final AiBaFoursCommentFragment fragment;

    FoursCommentListCallback(AiBaFoursCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int apiCode, List<Comment> comments) {
        fragment.refreshLayout.setLoading(false);
        fragment.refreshLayout.setRefreshing(false);
        //请求完成,确定分页加载
        fragment.hasMore = comments == null || comments.size() >= 20;

        // The list is cleared before the append, so a refresh that reset page to 1 replaces the
        // old rows instead of stacking on them.
        if (fragment.page == 1) {
            fragment.comments.clear();
        }
        // Example: 20 comments on page 1 move page to 2 and keep hasMore true; 7 on page 2 move
        // page to 3 and set hasMore false. A null reply adds nothing and leaves page as it was,
        // but keeps hasMore true.
        if (comments != null && comments.size() > 0) {
            fragment.page++;
            fragment.comments.addAll(comments);
        }
        fragment.adapter.notifyDataSetChanged();

        if (fragment.comments.size() == 0) {
            fragment.emptyView.setText("\u6682\u65e0\u8bc4\u8bba");
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
        //是否已全部加载
        fragment.refreshLayout.setIsHasLoadedAll(!fragment.hasMore);
    }

    @Override
    public void onFailure(int apiCode, int errorType, String errorMessage) {
        fragment.refreshLayout.setLoading(false);
        fragment.refreshLayout.setRefreshing(false);
        fragment.emptyView.setVisibility(View.GONE);
        ToastUtil.showShortToast(errorMessage);
        // hasMore keeps its earlier value here, so a failure does not change the loaded-all state
        // of the layout.
        fragment.refreshLayout.setIsHasLoadedAll(!fragment.hasMore);
    }
}
