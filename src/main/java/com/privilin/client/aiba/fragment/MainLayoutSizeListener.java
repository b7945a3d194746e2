/*
 * Sets the header height from the screen height once the first layout pass runs, then unregisters
 * itself so this happens only once.
 */
package com.privilin.client.aiba.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.privilin.client.aiba.util.AppUtils;

class MainLayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AiBaMainFragment fragment;

    MainLayoutSizeListener(AiBaMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.LayoutParams params = fragment.headerView.getLayoutParams();
        // Example: on a 1920 px tall screen, 1920 * 0.41 = 787.2, which is cast down to 787 px.
        params.height = (int) (AppUtils.getScreenHeight(fragment.context) * 0.41);
        AppUtils.getScreenWidth(fragment.context);

        fragment.headerView.setLayoutParams(params);
        // Without this removal the header would be resized again on every later layout pass.
        fragment.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
