/*
 * A vertical picker wheel that draws the items around the selected index and changes the selection
 * by dragging. onTouchEvent adds the finger's movement to offset and turns each half item height
 * crossed into a one-step setCurrentItem, which wraps or clamps and tells the changing listeners;
 * onDraw shifts the rows by the leftover offset. The item height is twice textSize, so textSize
 * sets both the font and the row spacing. Any event other than a down or a move clears the offset,
 * snapping the rows back.
 */
package com.privilin.client.view.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing five items of its adapter, the selected one in the middle with the label.
 * A drag moves the selection one item per item height; a release snaps to the selected item.
 */
public class WheelView extends View {
    /**
     * The number of rows that fit the measured height. onDraw paints one extra row above and one
     * below, so rows sliding in during a drag are not blank.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Text size in pixels, read when drawing.
     */
    public int textSize;

    private WheelAdapter adapter;
    private boolean cyclic;
    private String label;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * offset is how many pixels the rows are shifted from rest, kept within half an item height.
     */
    private float lastY, offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
    }

    /**
     * A shorter range keeps the selection on its last item (day 31 becomes 28 in February), without
     * telling the listeners.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // For example, item 30 (day 31) with a 28-item adapter becomes item 27 (day 28).
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * A cyclic wheel wraps the index, another clamps it to its range. A change is told to every
     * changing listener.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // For a cyclic wheel, the double modulo gives a non-negative index: -1 with 12 items
        // becomes 11.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Loops over a copy, so a listener may add listeners during the callback without breaking
        // the loop.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onWheelChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        return textSize * 2;
    }

    private String getText(int index) {
        int count = getItemsCount();
        if (cyclic && count > 0) {
            index = ((index % count) + count) % count;
        }
        // For a non-cyclic wheel, an index outside the range gives null, and onDraw skips that
        // row.
        return index < 0 || index >= count ? null : adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float widest = 0;
        // Calls getItem for every item, so measuring costs more as the adapter grows; the width is
        // the widest item plus the label plus one textSize.
        for (int i = 0; i < getItemsCount(); i++) {
            widest = Math.max(widest, paint.measureText(adapter.getItem(i)));
        }
        if (label != null) {
            widest += paint.measureText(label);
        }
        int width = (int) widest + textSize + getPaddingLeft() + getPaddingRight();
        // For example, a textSize of 48 px gives 96 px items and a height of 480 px plus padding.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(textSize);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(0x1F000000);
        // A band one item high across the center marks the selection.
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        // With five visible rows, i runs from -3 to 3.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            String text = getText(currentItem + i);
            if (text == null) {
                continue;
            }
            if (i == 0 && label != null) {
                text += label;
            }
            paint.setColor(i == 0 ? 0xFF222222 : 0xFF999999);
            // textSize / 3 lowers the baseline so the text sits centered on the row. For example,
            // with a center of 240, i = 1, 96 px items, an offset of 10 and a textSize of 48, y =
            // 240 + 96 + 10 + 16 = 362.
            float y = centerY + i * itemHeight + offset + textSize / 3f;
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f, y, paint);
        }
    }

    private boolean canMove(int step) {
        int index = currentItem + step;
        return cyclic || (index >= 0 && index < getItemsCount());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int half = getItemHeight() / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps parent scroll views from taking the drag away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the previous item to the middle.
                while (offset > half && canMove(-1)) {
                    // Each step removes one item height from the offset. For example, with 96 px
                    // items, a single 250 px move gives 154, then 58, then -38: three steps.
                    offset -= getItemHeight();
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -half && canMove(1)) {
                    offset += getItemHeight();
                    setCurrentItem(currentItem + 1);
                }
                // At a non-cyclic end the loops stop, so the clamp keeps the rows from drifting
                // more than half an item past the last one.
                offset = Math.max(-half, Math.min(offset, half));
                invalidate();
                return true;
            default:
                // Up and cancel land here; resetting the offset snaps the rows to the selected
                // item, with no fling.
                offset = 0;
                invalidate();
                return true;
        }
    }
}
