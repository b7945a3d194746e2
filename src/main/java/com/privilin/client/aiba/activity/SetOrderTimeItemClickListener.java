/*
 * Moves the order-time selection to a tapped slot, but only when that slot's count is above zero.
 */
package com.privilin.client.aiba.activity;

import android.view.View;
import android.widget.AdapterView;

class SetOrderTimeItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{
    final AiBaSetOrderTimeActivity activity;

    SetOrderTimeItemClickListener(AiBaSetOrderTimeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // timeCounts holds counts as strings, one per row, and Integer.valueOf throws on
        // non-numeric text. A count such as "0" leaves timeIndex and the highlight unchanged.
        int j = Integer.valueOf((String)activity.timeCounts.get(i)).intValue();
        if(j > 0)
        {
            activity.timeIndex = i;
            activity.timeAdapter.setSelectedPosition(activity.timeIndex);
            activity.timeAdapter.notifyDataSetChanged();
        }
    }
}
