/*
 * Shows one row per VipInfo through the ViewHolderAdapter hooks: createViewHolder finds four text
 * views, and bindViewHolder fills them from the item at that position.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.aiba.model.VipInfo;
import com.privilin.moofun.R;

import java.util.ArrayList;

public class VipAdapter extends ViewHolderAdapter {

    @Override
    protected ViewHolder createViewHolder(View view) {
        return buildHolder(view);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, int position) {
        bindHolder((VipHolder) holder, position);
    }

    public VipAdapter(Context context, ArrayList<VipInfo> infos) {
        super(context, infos, R.layout.aiba_adapter_vip_info);

    }

    protected VipHolder buildHolder(View view) {
        VipHolder holder = new VipHolder();
        holder.nameView = (TextView) view.findViewById(R.id.tv_vip_name);
        holder.priceView = (TextView) view.findViewById(R.id.tv_vip_price);
        holder.startTimeView = (TextView) view.findViewById(R.id.tv_vip_start_time);
        holder.endTimeView = (TextView) view.findViewById(R.id.tv_vip_end_time);
        return holder;
    }

    protected void bindHolder(VipHolder holder, int position) {
        VipInfo vipInfo = (VipInfo) items.get(position);

        if (vipInfo != null) {
            // A vip_package equal to "2" picks one package label; any other value, null included,
            // picks the other.
            holder.nameView.setText("2".equals(vipInfo.vip_package) ? "互联智尊套餐" : "互联无线套餐");
            // The price is parsed as a number only for the zero test. "0" or "0.00" shows the
            // free-gift label, and anything else shows the raw string followed by 元.
            holder.priceView.setText(Double.valueOf(vipInfo.price) == 0 ? "免费赠送" : vipInfo.price + "元");
            // Both times keep only the text before the first space, so a value made of a date, a
            // space and a time shows just the date part.
            holder.startTimeView.setText(vipInfo.start_time.substring(0, vipInfo.start_time.indexOf(" ")));
            holder.endTimeView.setText(vipInfo.end_time.substring(0, vipInfo.end_time.indexOf(" ")));
        }
    }

    class VipHolder extends ViewHolder {
        public TextView nameView;
        public TextView priceView;
        public TextView startTimeView;
        public TextView endTimeView;
    }
}
