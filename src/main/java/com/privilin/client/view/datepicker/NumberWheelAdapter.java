/*
 * Lists the integers from min upward by step, stopping at or before max.
 */
package com.privilin.client.view.datepicker;

/**
 * The numbers from min to max (both included), step apart.
 */
public class NumberWheelAdapter implements WheelAdapter {
    private final int min, max, step;

    public NumberWheelAdapter(int min, int max) {
        this(min, max, 1);
    }

    public NumberWheelAdapter(int min, int max, int step) {
        this.min = min;
        this.max = max;
        this.step = step;
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial step; for example, 0 to 10 by 3 gives 4 items: 0, 3, 6
        // and 9.
        return (max - min) / step + 1;
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(min + index * step);
    }
}
