/*
 * Dialog button that closes the dialog and, while the fragment still has a host activity, passes
 * that activity to BaiduMapNavigation.GetLatestBaiduMapApp; a detached fragment skips the call.
 */
package com.privilin.client.activity.maintab;

import android.content.DialogInterface;

import com.baidu.mapapi.navi.BaiduMapNavigation;

class NavigationAppClickListener implements DialogInterface.OnClickListener {
    final MainCarPositionFragment fragment;

    NavigationAppClickListener(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (fragment.hostActivity != null) {
            BaiduMapNavigation.GetLatestBaiduMapApp(fragment.hostActivity);
        }
    }
}
