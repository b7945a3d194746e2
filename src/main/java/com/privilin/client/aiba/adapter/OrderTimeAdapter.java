/*
 * Shows bookable time slots: items hold slot labels and values holds numbers as text at the same
 * positions; a slot at zero or less shows the unavailable label, others show a radio button,
 * checked and reading 已预约 only at the selected position.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privilin.moofun.R;

import java.util.List;

/**
 * Using OrderTimeAdapter
 *
 */
public class OrderTimeAdapter extends ViewHolderAdapter {
    private List<String> values;
    /**
     * -1 means no slot is selected, so every available slot reads 可预约.
     */
    private int selectedPosition = -1;

    @Override
    protected ViewHolderAdapter.ViewHolder createViewHolder(View convertView) {
        return createHolder(convertView);
    }

    @Override
    protected void bindViewHolder(ViewHolderAdapter.ViewHolder holder, int position) {
        // The cast selects the typed overload below, so this delegates rather than recursing.
        bindViewHolder((OrderTimeViewHolder)holder, position);
    }

    public OrderTimeAdapter(Context context, List<String> items, int layoutRes, List<String> values){
        // The two-argument base constructor sets no layout, so setLayoutRes must follow before any
        // row is drawn.
        super(context, items);
        this.values = values;
        this.setLayoutRes(layoutRes);
    }

    public void  setSelectedPosition(int position) {
        // Only stores the index; the list shows it after the caller calls notifyDataSetChanged.
        this.selectedPosition = position;
    }

    protected OrderTimeViewHolder createHolder(View convertView) {
        OrderTimeViewHolder holder = new OrderTimeViewHolder();
        holder.timeView = (TextView) convertView.findViewById(R.id.tv_order_time);
        holder.radioButton = (RadioButton) convertView.findViewById(R.id.tv_order_time_position);
        holder.timeButton  = (TextView) convertView.findViewById(R.id.tv_order_time_button);
        holder.unorderedView = (TextView) convertView.findViewById(R.id.tv_unorder);
        return holder;
    }

    protected void bindViewHolder(OrderTimeViewHolder holder, int position) {
        String time = (String) items.get(position);
        holder.timeView.setText(time);

        // values must be at least as long as items and hold integer text; e.g. "3" gives an
        // available slot, "0" an unavailable one, and non-numeric text throws
        // NumberFormatException.
        int ovalue = Integer.valueOf(values.get(position)).intValue();
        if (ovalue  <= 0) {
            holder.unorderedView.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.GONE);
        } else {
            holder.unorderedView.setVisibility(View.GONE);
            holder.radioButton.setVisibility(View.VISIBLE);
            if (selectedPosition == position) {
                holder.radioButton.setChecked(true);
                holder.radioButton.setText("已预约");
            } else {
                holder.radioButton.setChecked(false);
                holder.radioButton.setText("可预约");
            }
        }

    }

    class OrderTimeViewHolder extends ViewHolderAdapter.ViewHolder {
        TextView timeView;
        RadioButton radioButton;
        TextView timeButton;
        TextView unorderedView;
    }
}
