/*
 * Applies a first-level choice from the selection dialog: it shows the chosen label, clears any
 * second-level selection, swaps in that group's items and counts, refreshes the adapter and closes
 * the dialog.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collection;

class DriveStepSelectListener implements AdapterView.OnItemClickListener {
    final OrderDriveSecondStep step;

    DriveStepSelectListener(OrderDriveSecondStep step) {
        this.step = step;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        //更新二级内容
        step.selectText.setText(step.firstItems.get(position));

        step.firstIndex = position;
        // Reset because the old second-level position would point into the list being replaced; -1
        // and empty strings mean nothing is selected.
        step.selectedIndex = -1;
        step.selectedText = "";
        step.selectedCode = "";

        step.adapter.setSelectedPosition(-1);

        // Refilled in place as parallel lists, so position n in currentItems matches position n in
        // currentCounts; firstIndex 2 loads itemsByFirst.get(2) and countsByFirst.get(2).
        step.currentItems.clear();
        step.currentItems.addAll((Collection) step.itemsByFirst.get(step.firstIndex));
        step.currentCounts.clear();
        step.currentCounts.addAll((Collection) step.countsByFirst.get(step.firstIndex));

        step.adapter.notifyDataSetChanged();

        step.dialog.dismiss();
    }
}
