package com.privilin.client.view.datepicker;

/**
 * Items shown by a WheelView, by index.
 */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
}
