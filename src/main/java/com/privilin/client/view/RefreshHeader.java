/*
 * Contract for a refresh header: it supplies its view and height, lets a caller set its arrow,
 * progress, hint and time parts, and takes a state.
 */
package com.privilin.client.view;

import android.view.View;
import android.view.animation.Animation;

public interface RefreshHeader {
    public View getView();

    public int getHeaderHeight();

    public void setArrowVisibility(int visibility);

    public void startArrowAnimation(Animation animation);

    public void clearArrowAnimation();

    public void setProgressVisibility(int visibility);

    public void setHintText(String hint);

    public void setTimeVisibility(int visibility);

    public void setTimeText(String time);

    public void updateState(int state, boolean isRotate);
}
