/*
 * Listens to its ListView's scroll events. Each onScroll toggles the back-to-top button and, at
 * the last row, calls setLoading(true) before onLoadMore. The loading flag blocks repeat calls
 * while the list stays at the bottom. The caller must call setLoading(false) when the data
 * arrives, which removes the footer and allows the next load, and setIsHasLoadedAll(true) to stop
 * loading for good.
 */
package com.privilin.client.aiba.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * SwipeRefreshLayout that also loads more: when its list is scrolled to the last row, it shows a
 * loading footer and calls the load listener, unless loading, refreshing or everything is loaded.
 * A back-to-top button, if set, shows once the first row has scrolled away.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private ListView listView;
    private TextView footer;
    private View topButton;
    private OnLoadMoreListener loadListener;
    private boolean loading, loadedAll;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadListener = listener;
    }

    public void setButton(View button) {
        topButton = button;
        button.setVisibility(GONE);
    }

    /**
     * This replaces any OnScrollListener the list already had. The footer is only created here and
     * is added just while loading.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setText("正在加载...");
        listView.setOnScrollListener(this);
    }

    public void bindListView(ListView listView, ListAdapter adapter) {
        setListView(listView);
        listView.setAdapter(adapter);
    }

    public void setLoading(boolean loading) {
        // The footer is added or removed only on a real change, so the list holds at most one.
        // Before setListView, only the flag changes.
        if (listView != null && loading != this.loading) {
            if (loading) {
                // Because the footer is added as not selectable, it cannot be clicked or selected
                // like a row.
                listView.addFooterView(footer, null, false);
            } else {
                listView.removeFooterView(footer);
            }
        }
        this.loading = loading;
    }

    public void setIsHasLoadedAll(boolean loadedAll) {
        this.loadedAll = loadedAll;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (topButton != null) {
            // The button is hidden while the first row is at the top of the view.
            topButton.setVisibility(firstVisibleItem > 0 ? VISIBLE : GONE);
        }
        // totalItemCount > 0 keeps an empty list from loading at once. With 20 rows and 5 visible
        // from row 15, 15 + 5 >= 20 triggers a load. A pull-to-refresh in progress blocks it.
        if (loadListener != null && !loading && !loadedAll && !isRefreshing() && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            setLoading(true);
            loadListener.onLoadMore();
        }
    }
}
