/*
 * Draws a pill-shaped on/off switch, with the knob on the right when checked, and toggles on every
 * click. Because performClick flips checked before calling super, a click listener sees the new
 * state.
 */
package com.privilin.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a tap flips checked before the click listener runs, so the listener reads the new
 * state. The tag names the setting it stands for.
 */
public class SlipButton extends View {
    /**
     * Setting this field directly does not call invalidate, so the drawing updates only on the
     * next redraw.
     */
    public boolean checked;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        checked = !checked;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 30 dp, for example 156 by 90 px at density 3, unless the parent's spec
        // says otherwise.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? 0xFF4CAF50 : 0xFFBDBDBD);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's radius is 3 px less than half the height, leaving a ring of track around it.
        canvas.drawCircle(checked ? w - r : r, r, r - 3, paint);
    }
}
