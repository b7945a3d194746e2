package com.privilin.client.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.view.RefreshHeaderHolder;
import com.privilin.client.view.RefreshTopView;

/**
 * ListView with pull-down refresh (a RefreshTopView header) and a footer that loads more when tapped
 * or when a scroll stops at the end of the list. The listener is told once per refresh or load
 * until stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XListViewListener listener;
    private final RefreshHeaderHolder headerHolder;
    private final TextView footerText;
    private boolean pullRefreshEnable = true, pullLoadEnable, loading;
    private float lastY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHolder = new RefreshHeaderHolder(context, new RefreshTopView(context));
        addHeaderView(headerHolder, null, false);
        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setOnClickListener(this);
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setPullLoadEnable(false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable && !headerHolder.isRefreshing()) {
            headerHolder.release();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
        if (enable) {
            stopLoadMore();
        }
    }

    public void stopRefresh() {
        if (headerHolder.isRefreshing()) {
            headerHolder.setRefreshing(false);
        }
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        headerHolder.setTimeText(time);
    }

    private void startLoadMore() {
        if (pullLoadEnable && !loading && !headerHolder.isRefreshing()) {
            loading = true;
            footerText.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !headerHolder.isRefreshing() && getFirstVisiblePosition() == 0
                        && (headerHolder.getVisibleHeight() > 0 || dy > 0)) {
                    headerHolder.pull(dy);
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (headerHolder.getVisibleHeight() > 0 && headerHolder.release() && listener != null) {
                    listener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
