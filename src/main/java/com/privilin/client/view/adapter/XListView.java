/*
 * A ListView with a pull-down refresh header and a load-more footer that works by tap or by
 * stopping at the end. The header is not a list row: a pull sets the list's top padding to the
 * holder's visible height, and dispatchDraw paints the holder in that gap. The loading flag and
 * the holder's refreshing state stop the listener from being called again until stopLoadMore or
 * stopRefresh. Load-more is refused while a refresh runs.
 */
package com.privilin.client.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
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
 * ListView with pull-down refresh (a RefreshTopView header drawn in the top padding, so item
 * positions are the adapter's own) and a footer that loads more when tapped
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
    /**
     * pulling marks a gesture that the header has taken over, so its up or cancel ends the pull
     * instead of reaching the list as a tap.
     */
    private boolean pullRefreshEnable = true, pullLoadEnable, loading, pulling;
    private float lastY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHolder = new RefreshHeaderHolder(context, new RefreshTopView(context));
        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setOnClickListener(this);
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added as a non-selectable footer; its text view handles clicks itself.
        addFooterView(footer, null, false);
        // The footer text stays hidden until a caller enables load-more.
        setPullLoadEnable(false);
        // The list listens to its own scrolling, to load when a scroll stops at the end.
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // When disabling, release and syncHeader bring the header and the padding in line unless a
        // refresh is running, which stays until stopRefresh.
        if (!enable && !headerHolder.isRefreshing()) {
            headerHolder.release();
            syncHeader();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
        if (enable) {
            // Enabling also clears loading and resets the footer to its idle text.
            stopLoadMore();
        }
    }

    public void stopRefresh() {
        if (headerHolder.isRefreshing()) {
            headerHolder.setRefreshing(false);
            syncHeader();
        }
    }

    public void stopLoadMore() {
        loading = false;
        // Clearing the flag lets the next tap, or a stop at the end, load again.
        footerText.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        headerHolder.setTimeText(time);
    }

    private void startLoadMore() {
        // The loading guard gives one onLoadMore call per load.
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

    /**
     * The list's top padding makes room for the pulled-out header.
     */
    private void syncHeader() {
        // Only the top padding changes; for example, a holder height of 80 moves the first row
        // down 80 px.
        setPadding(getPaddingLeft(), headerHolder.getVisibleHeight(), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates, recorded here too so the first move has a start point even
            // if a child took the down.
            lastY = ev.getRawY();
            pulling = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                boolean atTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                // Once the header shows, moves in either direction go to it, so pushing up shrinks
                // the header before the list scrolls.
                if (pullRefreshEnable && !headerHolder.isRefreshing()
                        && (headerHolder.getVisibleHeight() > 0 || (atTop && dy > 0))) {
                    pulling = true;
                    headerHolder.pull(dy);
                    syncHeader();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // If release returns true, a refresh has started and the header stays at full
                    // height; if false, the header is hidden.
                    boolean refresh = headerHolder.release();
                    syncHeader();
                    if (refresh && listener != null) {
                        listener.onRefresh();
                    }
                    // The list saw no move, so an up would count as a tap on the row under the finger.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = headerHolder.getVisibleHeight();
        if (height > 0) {
            // The holder is not a child of the list, so it is measured and laid out here on each
            // draw at the padding's height, then drawn at the top in that gap.
            headerHolder.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            headerHolder.layout(0, 0, getWidth(), height);
            headerHolder.draw(canvas);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer. For example, 20 rows plus the footer give a count of 21,
        // so the scroll must stop with position 20, the footer, visible.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
