/*
 * Draws one dot per page of the attached pager's adapter, with the pager's current item in blue
 * and the rest in grey. setViewPager stores the pager and registers a listener that redraws on
 * every page selection. The page count is read from the adapter each time the view is measured and
 * drawn.
 */
package com.privilin.client.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the pager it is set to; the current page's dot is filled.
 */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager pager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels, so at density 2 it is 8 px.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // The width depends on the page count, so onMeasure has to run again for the new pager.
        requestLayout();
    }

    private int getCount() {
        // With no pager or no adapter the count is 0, so onDraw draws nothing and the width is
        // just the padding.
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is three radii per dot and the height is four radii: 5 pages at 8 px
        // give 120 x 32 plus padding, and resolveSize lets the parent's spec cap or replace this.
        setMeasuredDimension(resolveSize((int) (getCount() * radius * 3) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (radius * 4) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float gap = radius * 3;
        // x is the first dot's centre, chosen so the row is centred: at width 200 with 5 dots 24
        // px apart, the row spans 96, so the centres run from 52 to 148.
        float x = (getWidth() - gap * (count - 1)) / 2f, y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? 0xFF1E88E5 : 0xFFCCCCCC);
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
