/*
 * Handles a pick in the date popup. It shows the chosen date label, clears any time selection,
 * swaps the time list to that date's slots and counts, then closes the popup.
 */
package com.privilin.client.aiba.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collection;

class SetOrderTimePickListener
        implements android.widget.AdapterView.OnItemClickListener
{
    final AiBaSetOrderTimeActivity activity;

    SetOrderTimePickListener(AiBaSetOrderTimeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int j, long l)
    {
        activity.dateText.setText((CharSequence)activity.dateLabels.get(j));
        activity.dateIndex = j;
        // Resetting timeIndex to -1 and clearing selectedTime stops a slot chosen under the
        // previous date from carrying over to the new one.
        activity.timeIndex = -1;
        activity.selectedTime = "";
        activity.timeAdapter.setSelectedPosition(activity.timeIndex);
        // Both lists are refilled in place from the groups at dateIndex, and notifyDataSetChanged
        // runs only after both change, so labels and counts redraw together.
        activity.timeLabels.clear();
        activity.timeLabels.addAll((Collection)activity.timeLabelGroups.get(activity.dateIndex));
        activity.timeCounts.clear();
        activity.timeCounts.addAll((Collection)activity.timeCountGroups.get(activity.dateIndex));
        activity.timeAdapter.notifyDataSetChanged();
        activity.datePopup.dismiss();
    }
}
