/*
 * Image span that sizes the line around the drawable's middle and draws the drawable centered in
 * the line box instead of on the baseline.
 */
package com.privilin.client.aiba.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An {@link ImageSpan} that centers along the text, not the baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int textHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Worked example: paint top -30 and bottom 10 give textHeight 40 and centerY 10. A
            // 20-pixel drawable then sets ascent and top to -20, and descent and bottom to 0.
            int centerY = textHeight / 4;

            fm.ascent = -((drHeight / 2) + centerY);
            fm.top = fm.ascent;
            fm.bottom = (drHeight / 2) - centerY;
            fm.descent = fm.bottom;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        int heightDelta = bottom - top - d.getBounds().bottom;
        // Half the spare line height goes above the image: top 0, bottom 50 and drawable bottom 20
        // give transY 15.
        int transY = top + (heightDelta / 2);
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
