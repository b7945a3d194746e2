/*
 * When a list row is tapped, stores that position as the selection in the detail activity's
 * adapter and forces the list to redraw. It also gives the row's value view a click handler that
 * only logs.
 */
package com.privilin.client.activity.subActivity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final CarUserInfoDetailActivity activity;

    ItemClickListener(final CarUserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The row view's tag must hold an InfoAdapter.ViewHolder, or this cast throws.
        final CarUserInfoDetailActivity.InfoAdapter.ViewHolder holder = (CarUserInfoDetailActivity.InfoAdapter.ViewHolder) view.getTag();
        holder.valueView.setOnClickListener(new ItemButtonClickListener(this));
        Log.e(CarUserInfoDetailActivity.TAG, "--------setOnItemClickListener");
        // Invalidating after the position is stored makes the list rebuild its rows with the new
        // selection.
        activity.adapter.setSelectedPosition(position);
        activity.adapter.notifyDataSetInvalidated();
    }
}
