/*
 * Tracks the finger in onTouchEvent. Once the scroll sits at its top or bottom edge, it shifts the
 * child view itself with scrollTo instead of scrolling the ScrollView, and keeps that shift in
 * savedScrollY. On release it sets scrollStep and springBack and posts a message to ScrollHandler,
 * which is given this view. These fields are package-private, so ScrollHandler, in the same
 * package, can reach them.
 */
package com.privilin.client.aiba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that stretches: dragged on past its top or bottom, its content follows half the finger
 * (savedScrollY, negative past the top) and springs back on release, one tenth of the way each step
 * of ScrollHandler.
 */
public class CustomerScrollView extends ScrollView {
    View contentView;
    int savedScrollY, scrollStep;
    boolean springBack;

    private final ScrollHandler handler = new ScrollHandler(this);
    private float lastY;

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is recorded here as well, because a child may consume the down event
        // and onTouchEvent would then start from a stale lastY.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                springBack = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean atTop = getScrollY() == 0;
                boolean atBottom = getScrollY() >= contentView.getHeight() - getHeight();
                // This is the top stretch: either the content is already past the top, or it sits
                // at the top with a downward drag. Only half the drag is applied: a 40px move down
                // from 0 gives -20. The min(0, …) keeps it from crossing into the bottom case.
                if (savedScrollY < 0 || (savedScrollY == 0 && atTop && dy > 0)) {
                    savedScrollY = Math.min(0, savedScrollY - (int) (dy / 2));
                } else if (savedScrollY > 0 || (atBottom && dy < 0)) {
                    savedScrollY = Math.max(0, savedScrollY - (int) (dy / 2));
                } else {
                    // Inside the normal range, the event goes to ordinary ScrollView scrolling.
                    break;
                }
                contentView.scrollTo(0, savedScrollY);
                // Consuming the move stops the ScrollView itself from scrolling while stretched.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (savedScrollY != 0) {
                    // The step is a tenth of the offset, with at least one pixel in its direction:
                    // -45 gives -4, while -7 gives -1 because -7 / 10 is 0.
                    scrollStep = savedScrollY / 10 != 0 ? savedScrollY / 10 : Integer.signum(savedScrollY);
                    springBack = true;
                    handler.sendEmptyMessage(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
