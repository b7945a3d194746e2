/*
 * Adds a pull-to-refresh header to a ScrollView. setPullDownElastic puts a RefreshHeaderHolder
 * first in the child layout. While the view is scrolled to the top, onTouchEvent passes finger
 * moves to the holder, and releasing past the header's height calls the listener.
 * setRefreshTimeText ends a running refresh.
 */
package com.privilin.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose content (a vertical LinearLayout) gets a pull-down header at its top. Pulling
 * down at the top past the header's height and letting go calls the refresh listener; the next
 * refresh time shown ends the refresh.
 */
public class PullDownScrollView extends ScrollView {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    private RefreshListener refreshListener;
    private RefreshHeaderHolder holder;
    private float lastY;

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setPullDownElastic(RefreshHeader header) {
        // Needs the one child to be present already and to be a ViewGroup; the holder goes in at
        // index 0, so it sits above the content.
        holder = new RefreshHeaderHolder(getContext(), header);
        ((ViewGroup) getChildAt(0)).addView(holder, 0);
    }

    public void setRefreshTimeText(String text) {
        if (holder != null) {
            holder.setTimeText(text);
            if (holder.isRefreshing()) {
                holder.setRefreshing(false);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Also records the down position here, because a child may consume the down, and the
            // next move then needs a start point.
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (holder == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Pulls only at the top and when no refresh is running. Once the header shows,
                // upward moves also go to it, so it shrinks back before the content scrolls.
                if (!holder.isRefreshing() && getScrollY() == 0 && (holder.getVisibleHeight() > 0 || dy > 0)) {
                    holder.pull(dy);
                    // Consumes the move, so the ScrollView does not also scroll by it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // release runs only when the header shows. It decides whether to refresh, and
                // either starts the refresh or hides the header.
                if (holder.getVisibleHeight() > 0 && holder.release() && refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
