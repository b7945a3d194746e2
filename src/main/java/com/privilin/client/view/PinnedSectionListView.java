/*
 * Draws a copy of the current section's header row over the top of a ListView and slides it up as
 * the next header arrives. The list's own scroll-listener slot holds a PinnedScrollListener, and a
 * PinnedDataObserver is registered on the adapter; both are built with this view.
 * refreshPinnedShadow replays a scroll through that listener with the current positions.
 * dispatchDraw paints the pinned view after the children, so it lies over them.
 */
package com.privilin.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the section at its top drawn over the list (the pinned shadow)
 * until the next header pushes it up. Header rows are those whose view type the adapter, a
 * PinnedSectionCallback, calls pinned.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionCallback {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Holds the caller's listener, because setOnScrollListener is overridden and only stores its
     * argument here.
     */
    OnScrollListener externalScrollListener;
    private final PinnedScrollListener pinnedScrollListener = new PinnedScrollListener(this);
    private final PinnedDataObserver dataObserver = new PinnedDataObserver(this);
    private ListAdapter observedAdapter;
    private View pinnedView;
    /**
     * -1 means nothing is pinned; pinSection compares this value with the wanted section to decide
     * whether to rebuild the view.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how many pixels the pinned view is drawn above its resting place.
     */
    private int pinnedOffset;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the superclass setter directly, because the overridden setter would only store the
        // listener, not install it.
        super.setOnScrollListener(pinnedScrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        externalScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moving the observer from the old adapter to the new one means only the current adapter
        // notifies this list.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        clearPinnedShadow();
        super.setAdapter(adapter);
    }

    static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
        // ListView wraps the adapter when header or footer views are added, so the callback is
        // looked for on the wrapped adapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionCallback
                && ((PinnedSectionCallback) adapter).isItemViewTypePinned(viewType);
    }

    /**
     * Whether the row at this list position is a section header.
     */
    protected boolean isPinnedPosition(int position) {
        ListAdapter adapter = getAdapter();
        return isPinnedViewType(adapter, adapter.getItemViewType(position));
    }

    /**
     * The nearest header at or above the position, or -1.
     */
    int findSectionPosition(int position) {
        // Walks up one row at a time, so the cost grows with the distance to the header above.
        for (int i = position; i >= 0; i--) {
            if (isPinnedPosition(i)) {
                return i;
            }
        }
        return -1;
    }

    void pinSection(int section, int firstVisibleItem, int visibleItemCount) {
        if (pinnedView == null || pinnedPosition != section) {
            // Asks the adapter for a fresh view with no convertView, so the pinned copy is
            // separate from the list's rows; it is rebuilt only when the section changes.
            pinnedView = getAdapter().getView(section, null, this);
            pinnedPosition = section;
            measurePinnedView();
        }
        pinnedOffset = 0;
        // The next header pushes the pinned one up as it reaches its bottom.
        for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
            if (isPinnedPosition(i)) {
                int bottom = getPaddingTop() + pinnedView.getHeight();
                int top = getChildAt(i - firstVisibleItem).getTop();
                if (top < bottom) {
                    // For example, with top padding 0, a pinned height of 40 and the next header's
                    // top at 25, the offset is -15, so the pinned view is drawn 15 px higher.
                    pinnedOffset = top - bottom;
                }
                break;
            }
        }
        invalidate();
    }

    private void measurePinnedView() {
        // The width matches the list's content width exactly. The height is the layout params'
        // fixed height, or unspecified otherwise, so the view takes its natural height.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin, because dispatchDraw translates the canvas to place it.
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
    }

    void clearPinnedShadow() {
        pinnedView = null;
        pinnedPosition = -1;
        invalidate();
    }

    void refreshPinnedShadow() {
        clearPinnedShadow();
        if (getAdapter() != null && getChildCount() > 0) {
            pinnedScrollListener.onScroll(this, getFirstVisiblePosition(), getChildCount(), getAdapter().getCount());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so that the refresh runs after layout at the new size, when the width and the
        // children are current.
        post(new PinnedRefreshRunnable(this));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            // Clips to the header's slot, so any part pushed up by pinnedOffset is not drawn over
            // the top padding.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getPaddingTop() + pinnedView.getHeight());
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
