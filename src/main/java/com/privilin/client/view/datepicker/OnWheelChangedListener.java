/*
 * Called with a wheel's old and new selected indexes after a change.
 */
package com.privilin.client.view.datepicker;

public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
