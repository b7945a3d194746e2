/*
 * On a list item click, gets the ViolationRecord at the clicked position from the list's
 * ViolationAdapter and asks the activity to show its detail.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;
import android.widget.AdapterView;

class PeccancyItemClickListener implements AdapterView.OnItemClickListener{

    final PeccancyActivity activity;

    PeccancyItemClickListener(final PeccancyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter must be a ViolationAdapter, or the cast throws.
        PeccancyActivity.ViolationAdapter adapter = (PeccancyActivity.ViolationAdapter) parent.getAdapter();
        PeccancyActivity.ViolationRecord record = adapter.getRecord(position);
        activity.showViolationDetail(record);
    }
}
