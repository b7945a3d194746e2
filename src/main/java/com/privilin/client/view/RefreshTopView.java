/*
 * Implements RefreshHeader over one layout inflated in the constructor: initViews caches the
 * arrow, progress bar and two text views, and each setter forwards straight to the matching
 * widget. updateState has an empty body, so the header's look changes only through the other
 * setters.
 */
package com.privilin.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.client.aiba.util.AppUtils;
import com.privilin.moofun.R;

public class RefreshTopView implements RefreshHeader {
    /**
     * Used only while constructing, for inflation and the height conversion.
     */
    private Context context;

    private View headerView;
    private ImageView arrowImage;
    private TextView hintText;
    private TextView timeText;
    private ProgressBar progressBar;
    private int headerHeight;

    public RefreshTopView(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the root's layout attributes from the XML are not applied;
        // the caller attaches the returned view.
        headerView = LayoutInflater.from(context)
                .inflate(R.layout.refresh_top_item, null);
        // Each id must exist in refresh_top_item, or the field stays null and the matching setter
        // throws NullPointerException.
        arrowImage = (ImageView) headerView
                .findViewById(R.id.head_arrowImageView);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.head_progressBar);
        hintText = (TextView) headerView.findViewById(R.id.refresh_hint);
        timeText = (TextView) headerView.findViewById(R.id.refresh_time);
        // The height comes from AppUtils.dpToPx of 50, not from measuring the inflated layout.
        headerHeight = AppUtils.dpToPx(50F, context);
    }

    @Override
    public View getView() {
        return headerView;
    }

    @Override
    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public void setArrowVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        arrowImage.setVisibility(visibility);
    }

    @Override
    public void startArrowAnimation(Animation animation) {
        arrowImage.startAnimation(animation);
    }

    @Override
    public void clearArrowAnimation() {
        arrowImage.clearAnimation();
    }

    @Override
    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void setHintText(String hint) {
        hintText.setText(hint);
    }

    @Override
    public void setTimeVisibility(int visibility) {
        timeText.setVisibility(visibility);
    }

    @Override
    public void setTimeText(String time) {
        timeText.setText(time);
    }

    @Override
    public void updateState(int state, boolean isRotate) {
    }
}
