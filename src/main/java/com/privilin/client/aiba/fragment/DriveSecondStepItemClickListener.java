/*
 * Selects a row in the second-level list of OrderDriveSecondStep, but only when the count stored
 * in currentCounts at that same position is above zero.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;
import android.widget.AdapterView;

class DriveSecondStepItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final OrderDriveSecondStep step;

    DriveSecondStepItemClickListener(OrderDriveSecondStep step) {
        this.step = step;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Integer count = Integer.valueOf(step.currentCounts.get(position));

        // Rows with a count of 0 or less are ignored, leaving selectedIndex and the highlight
        // unchanged; with counts [3, 0], tapping position 1 does nothing.
        if (count > 0) {
            step.selectedIndex = position;
            step.adapter.setSelectedPosition(position);
            step.adapter.notifyDataSetChanged();
        }

    }
}
