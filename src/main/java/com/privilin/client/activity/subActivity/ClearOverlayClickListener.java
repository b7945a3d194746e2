/*
 * Dismisses the dialog and removes the map's selected overlay if present, then clears all overlays
 * when the stored view is the clear view, or else shows that view's item detail at the stored
 * index.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;
import android.view.View;

/* 清除 */
class ClearOverlayClickListener implements DialogInterface.OnClickListener{

    final MobileMapActivity activity;
    final View view;
    final int index;

    ClearOverlayClickListener(final MobileMapActivity activity, final View view, final int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Removal is skipped when nothing is selected or the selection is no longer on the map.
        if ((activity.selectedOverlay != null) && activity.mapView.getOverlays().contains(activity.selectedOverlay)) {
            activity.mapView.getOverlays().remove(activity.selectedOverlay);
        }
        if (view == activity.clearView) {
            activity.clearOverlays();
        } else {
            activity.showItemDetail(view, index);
        }
    }
}
