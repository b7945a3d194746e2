/*
 * A FrameLayout that lets its one child be larger than itself in both directions and pans it by
 * dragging. A touch that moves past the system slop is taken from the children, and each later
 * move scrolls by the finger's travel, clamped in scrollTo to the child's bounds. A bound view in
 * mode 2 copies this view's horizontal position whenever it changes.
 */
package com.privilin.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Scrolls its one child both ways by dragging. A view bound with mode 2 follows this view's
 * horizontal scrolling; mode 1 binds without driving the other view.
 */
public class TwoDScrollView extends FrameLayout {
    /**
     * The distance in pixels a finger must travel before the drag is taken from the children.
     */
    private final int touchSlop;
    private boolean scrollable = true;
    private TwoDScrollView boundView;
    private int bindMode;
    private float lastX, lastY;

    public TwoDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void bindScrollView(TwoDScrollView view, int mode) {
        boundView = view;
        bindMode = mode;
    }

    /**
     * The child keeps its own size: fixed sizes stay, others wrap, with no height limit so grids
     * and lists lay out every row.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Margins and used space are ignored. Integer.MAX_VALUE >> 2 stays within MeasureSpec's
        // size bits while acting as no limit.
        child.measure(lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public void scrollTo(int x, int y) {
        View child = getChildAt(0);
        if (child != null) {
            // The largest scroll is the child's width minus the viewport. For example, a child of
            // 800 in a view of 300 with no padding clamps x to 0..500. A child smaller than the
            // view gives a negative maximum, which max(0, ...) turns into 0.
            x = Math.max(0, Math.min(x, child.getWidth() - getWidth() + getPaddingLeft() + getPaddingRight()));
            y = Math.max(0, Math.min(y, child.getHeight() - getHeight() + getPaddingTop() + getPaddingBottom()));
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (boundView != null && bindMode == 2) {
            // Only x is copied; the bound view keeps its own vertical position.
            boundView.scrollTo(l, boundView.getScrollY());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            // The down is not intercepted, so children still receive taps; its position is the
            // start point for the slop check.
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE
                && (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving the finger up or left gives a positive delta, so the content follows the
            // finger. The int cast drops the fraction on each event.
            scrollBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
        }
        // Updated on every event, including a down that reaches here when no child takes it.
        lastX = ev.getX();
        lastY = ev.getY();
        return true;
    }
}
