/*
 * setValues replaces the array and invalidates, so onDraw redraws. It finds the largest value,
 * splits the width into equal columns, and draws each bar up from a baseline that leaves room for
 * the day numbers, then draws the baseline itself.
 */
package com.privilin.client.activity.subActivity.carinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.privilin.moofun.R;

/**
 * A bar a day of the month, scaled to the largest day; the 1st and every fifth day are numbered below.
 */
public class MonthChartView extends View {
    double[] values = new double[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MonthChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setValues(double[] values) {
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values.length == 0) return;
        double max = 0;
        for (double value : values) max = Math.max(max, value);
        // For 300 px and 30 days a column is 10 px, text is max(8, 16) = 16 px, and each bar is
        // inset 10/6 px on both sides.
        float column = getWidth() / (float) values.length;
        float textSize = Math.max(column * 0.8f, 16);
        float base = getHeight() - textSize - 4;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int day = 0; day < values.length; day++) {
            paint.setColor(getResources().getColor(R.color.chart_bar));
            // When no value is above 0, max stays 0 and every bar is drawn flat instead of
            // dividing by it.
            float top = max == 0 ? base : (float) (base - base * values[day] / max);
            canvas.drawRect(day * column + column / 6, top, (day + 1) * column - column / 6, base, paint);
            paint.setColor(Color.GRAY);
            // The test is on the 1-based day, so days 1, 5, 10, 15 and so on get labels.
            if (day == 0 || (day + 1) % 5 == 0) canvas.drawText(String.valueOf(day + 1), (day + 0.5f) * column, getHeight() - 2, paint);
        }
        canvas.drawLine(0, base, getWidth(), base, paint);
    }
}
