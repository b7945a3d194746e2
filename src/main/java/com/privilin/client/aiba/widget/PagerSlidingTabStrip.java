/*
 * Builds one TextView per adapter page inside a single LinearLayout child, and draws the
 * indicator, underline and dividers itself in onDraw. setViewPager must come first: it registers
 * the scroll listener that feeds currentPosition and currentOffset, and it builds the tabs. The
 * style setters only store a value and then restyle or redraw. Tabs are rebuilt only by
 * setViewPager and setShouldExpand, so a changed page count or new titles show only after one of
 * those.
 */
package com.privilin.client.aiba.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of page titles for a ViewPager. A tap on a title opens its page; an indicator line
 * under the titles follows the pager's scrolling, and the row scrolls to keep the current title in
 * view, scrollOffset from its left edge.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    ViewPager pager;

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These come from the last onPageScrolled call and decide where onDraw puts the indicator.
     */
    private int currentPosition;
    private float currentOffset;
    private boolean shouldExpand;
    private int tabBackground, tabPadding, scrollOffset, dividerPadding;
    private int underlineHeight, indicatorHeight, textSize;
    /**
     * These are ARGB defaults; the 0x1A alpha (26 of 255) makes the divider and underline faint.
     */
    private int dividerColor = 0x1A000000, underlineColor = 0x1A000000, indicatorColor = 0xFF666666, textColor = 0xFF666666;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width, so expanded tabs
        // share all of it. willNotDraw is turned off because a ViewGroup otherwise skips onDraw.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sizes are given in dp and converted to pixels once here: at density 2, the 24dp padding
        // becomes 48px. Text uses 12sp, which also follows the font scale.
        float density = getResources().getDisplayMetrics().density;
        tabPadding = (int) (24 * density);
        scrollOffset = (int) (52 * density);
        dividerPadding = (int) (12 * density);
        underlineHeight = (int) (2 * density);
        indicatorHeight = (int) (3 * density);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset goes from 0 to 1 while the pager slides from page position to
                // position + 1. The strip scrolls the same fraction of the current tab's width, so
                // halfway across a 200px tab scrolls it 100px further.
                currentPosition = position;
                currentOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    scrollToChild(position, (int) (positionOffset * tab.getWidth()));
                }
                invalidate();
            }
        });
        // Starts the indicator on the pager's current page, since onPageScrolled may not have
        // fired yet.
        currentPosition = pager.getCurrentItem();
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        // A pager without an adapter gets no tabs, and onDraw then draws nothing.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new TabClickListener(this, i));
            // With shouldExpand, width 0 and weight 1 give each tab an equal share of the row.
            // Otherwise each tab is as wide as its text plus padding.
            tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // A zero id means no background was set, so the tabs keep the TextView default.
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(textColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        // The target is the tab's left edge plus the swipe offset, moved left by scrollOffset. For
        // example, a tab at 300px with offset 50 and scrollOffset 104 gives 246. The first tab at
        // rest is not moved left, so the row scrolls to 0.
        int x = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            x -= scrollOffset;
        }
        scrollTo(x, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // currentPosition can point past the tabs, for example before any are built; nothing is
        // drawn then.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        int height = getHeight();
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // During a swipe, both edges move linearly toward the next tab: with offset 0.25, a left
        // edge of 0 and a next left of 200 put the indicator's left at 50.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(underlineColor);
        // The underline spans the whole tab row and is drawn after the indicator, over its bottom
        // pixels.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Draws one divider after every tab except the last, inset dividerPadding from top and
        // bottom.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            int x = tabsContainer.getChildAt(i).getRight();
            canvas.drawLine(x, dividerPadding, x, height - dividerPadding, paint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Before setViewPager there are no tabs to rebuild; the flag is simply used when they are
        // built.
        if (pager != null) {
            buildTabs();
        }
    }

    public void setTabBackground(int resId) {
        tabBackground = resId;
        updateTabStyles();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int px) {
        dividerPadding = px;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    /**
     * This value is read only by scrollToChild, so it takes effect from the next page scroll.
     */
    public void setScrollOffset(int px) {
        scrollOffset = px;
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }
}
