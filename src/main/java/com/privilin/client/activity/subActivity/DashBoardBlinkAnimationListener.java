/*
 * Animation listener for the dashboard's refresh-time view. At the end of each animation it swaps
 * the view's text between the two strings in its tag, so the label alternates. Only onAnimationEnd
 * does anything.
 */
package com.privilin.client.activity.subActivity;

import android.view.animation.Animation;

class DashBoardBlinkAnimationListener implements Animation.AnimationListener {
    final DashBoardActivity activity;

    DashBoardBlinkAnimationListener(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // the tag holds the two texts to alternate between
            String[] text = (String[]) activity.refreshTimeView.getTag();
            // Any text other than text[0] switches to text[0], so a freshly set label starts the
            // cycle at text[0]. A missing or too short tag throws, and the catch only prints the
            // error.
            if (activity.refreshTimeView.getText().toString().equals(text[0])) {
                activity.refreshTimeView.setText(text[1]);
            } else {
                activity.refreshTimeView.setText(text[0]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
