package com.privilin.client.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Holds a RefreshHeader at its bottom edge; its height is how far the header is pulled out. Shared
 * by XListView and PullDownScrollView.
 */
public class RefreshHeaderHolder extends LinearLayout {
    final RefreshHeader header;
    boolean refreshing;
    private int visibleHeight;

    public RefreshHeaderHolder(Context context, RefreshHeader header) {
        super(context);
        this.header = header;
        setGravity(Gravity.BOTTOM);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, header.getHeaderHeight()));
        setRefreshing(false);
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }

    private void setVisibleHeight(int height) {
        visibleHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    /**
     * Moves the pulled edge by part of the finger's move and tells whether a release will refresh.
     */
    public void pull(float dy) {
        setVisibleHeight(Math.max(0, (int) (visibleHeight + dy / 1.8f)));
        if (!refreshing) {
            header.setHintText(visibleHeight > header.getHeaderHeight() ? "松开刷新" : "下拉刷新");
        }
    }

    /**
     * Pulled past the whole header, a release starts refreshing and returns true; otherwise the
     * header goes back (to its full height while refreshing, else out of sight).
     */
    public boolean release() {
        if (!refreshing && visibleHeight > header.getHeaderHeight()) {
            setRefreshing(true);
            return true;
        }
        setVisibleHeight(refreshing ? header.getHeaderHeight() : 0);
        return false;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        header.setProgressVisibility(refreshing ? VISIBLE : GONE);
        header.setArrowVisibility(refreshing ? GONE : VISIBLE);
        header.setHintText(refreshing ? "正在刷新..." : "下拉刷新");
        setVisibleHeight(refreshing ? header.getHeaderHeight() : 0);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setTimeText(String time) {
        header.setTimeVisibility(VISIBLE);
        header.setTimeText(time);
    }
}
