/*
 * Shows an order's status history as a numbered timeline through the ViewHolderAdapter hooks, with
 * the list reversed so that its last item is drawn on top and highlighted. The Order given to the
 * constructor, together with each status code, decides whether a driver photo appears and which
 * driver object the shared click listener receives through the photo's tag.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.aiba.image.ImageLoaderHelper;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.model.OrderStatus;
import com.privilin.moofun.R;

import java.util.List;

public class OrderStatusAdapter extends ViewHolderAdapter {

    private Order order;
    private View.OnClickListener clickListener;


    public OrderStatusAdapter(Context context, List<OrderStatus> items,
                              int resource, View.OnClickListener listener,
                              Order order) {
        // The layout comes from the caller through setLayoutRes rather than from a fixed resource.
        super(context, items);
        setLayoutRes(resource);
        this.order = order;
        clickListener = listener;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return initHolder(convertView);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, int position) {
        fillStatusView((StatusViewHolder) holder, position);
    }

    protected StatusViewHolder initHolder(View convertView) {
        StatusViewHolder holder = new StatusViewHolder();
        holder.titleView = (TextView) convertView
                .findViewById(R.id.tv_order_state_title);
        holder.infoView = (TextView) convertView
                .findViewById(R.id.tv_order_state_info);
        holder.indexView = (TextView) convertView.findViewById(R.id.point);
        holder.lineView = convertView.findViewById(R.id.line);
        holder.driverFaceView = (ImageView) convertView.findViewById(R.id.aiba_driver_face);
        return holder;
    }

    protected void fillStatusView(StatusViewHolder holder, int position) {
        // Statuses are shown newest first
        int index = getCount() - 1 - position;
        // For three statuses, position 0 shows items[2] numbered 3, and position 2 shows items[0]
        // numbered 1.
        OrderStatus status = (OrderStatus) items.get(index);

        holder.titleView.setText(String.format("%s  %s", status.statusDes, "(" + status.statusTime + ")"));
        holder.indexView.setText(String.format("%d", index + 1));
        holder.infoView.setText(status.statusInfo);
        // The connector line is hidden only on the bottom row, at position size-1.
        if (position == items.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // index size-1 is the top row. Only that row gets the enabled marker and blue text, and
        // the else branch resets recycled rows.
        if (index == items.size() - 1) {
            holder.indexView.setEnabled(true);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.aiba_commit_blue));
            holder.infoView.setTextColor(context.getResources().getColor(R.color.aiba_commit_blue));
        } else {
            holder.indexView.setEnabled(false);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.aiba_text_black));
            holder.infoView.setTextColor(context.getResources().getColor(R.color.aiba_txt_grey));
        }

        // A photo appears for status "6" when pick_type is "2" and pickup driver info exists, or
        // for status "11" when back_type is "2" and return driver info exists. The matching driver
        // object goes on the tag for the click listener. Otherwise the photo is hidden and its
        // listener removed, so a reused row shows neither.
        if (order.pick_type.equals("2") && status.statusCode.equals("6") && order.getcar_info != null) {
            holder.driverFaceView.setVisibility(View.VISIBLE);
            holder.driverFaceView.setOnClickListener(clickListener);
            ImageLoaderHelper.displayDriverImage(order.getcar_info.head_photo.small_url, holder.driverFaceView);
            holder.driverFaceView.setTag(order.getcar_info);
        } else if (order.back_type.equals("2") && status.statusCode.equals("11") && order.sendcar_info != null) {
            holder.driverFaceView.setVisibility(View.VISIBLE);
            holder.driverFaceView.setOnClickListener(clickListener);
            ImageLoaderHelper.displayDriverImage(order.sendcar_info.head_photo.small_url, holder.driverFaceView);
            holder.driverFaceView.setTag(order.sendcar_info);
        } else {
            holder.driverFaceView.setVisibility(View.GONE);
            holder.driverFaceView.setOnClickListener(null);
        }
    }

    class StatusViewHolder extends ViewHolder {
        TextView titleView;
        TextView infoView;
        TextView indexView;
        View lineView;
        ImageView driverFaceView;

        public StatusViewHolder() {
        }
    }
}
