/*
 * Renders Order objects as rows showing the order number, dealer details, distance from the last
 * known location, pickup mode, times, a QR code and status. getView inflates or reuses a row and
 * its OrderViewHolder, tags the row with its order, and hands the binding to bindOrder. One click
 * listener passed in from outside is attached to both the call view and the QR code view, and the
 * data it needs is left in view tags: the telephone on the call view, and the order under
 * R.string.tag_01 on the QR view and on the row. Distance depends on the shared AppState
 * coordinates.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.OrderStatusView;
import com.privilin.client.aiba.util.QrCodeUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderAdapter extends ArrayAdapter<Order> {
    public Context context;
    private int layoutId;
    private LayoutInflater inflater;
    /**
     * This is the same list reference given to ArrayAdapter. getView reads items from this field
     * while getCount comes from ArrayAdapter, so both see changes made to this list.
     */
    private ArrayList<Order> orders;
    private View.OnClickListener clickListener;

    public OrderAdapter(Context context, ArrayList<Order> orders,
                        View.OnClickListener listener) {
        super(context, R.layout.aiba_adapter_order, orders);
        this.context = context;
        this.layoutId = R.layout.aiba_adapter_order;
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.clickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with no parent, so the root's layout parameters aren't resolved
            // against the list. The holder becomes the plain tag so that later calls with this row
            // can reuse it.
            convertView = inflater.inflate(layoutId, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        Order order = orders.get(position);
        // This keyed tag is separate from the holder tag, so the row carries the order it
        // currently shows. It is set on every call because a reused row switches orders.
        convertView.setTag(R.string.tag_01, order);
        holder.bindOrder(order, clickListener, context);
        return convertView;
    }

    public static class OrderViewHolder {
        public TextView orderIdView;
        public TextView dealerNameView;
        public TextView orderTimeView;
        public TextView createTimeView;
        public TextView addressView;
        public View callView;
        public TextView statusView;
        public ImageView qrCodeView;
        public TextView distanceView;
        public TextView pickTypeView;// 模式

        public OrderViewHolder() {
        }

        public OrderViewHolder(View convertView) {
            orderIdView = (TextView) convertView.findViewById(R.id.order_id);
            dealerNameView = (TextView) convertView
                    .findViewById(R.id.dealer_name);
            orderTimeView = (TextView) convertView.findViewById(R.id.order_time);
            createTimeView = (TextView) convertView
                    .findViewById(R.id.order_create_time);
            addressView = (TextView) convertView.findViewById(R.id.address);
            callView = convertView.findViewById(R.id.call);
            statusView = (TextView) convertView.findViewById(R.id.status);
            qrCodeView = (ImageView) convertView
                    .findViewById(R.id.order_two_code);
            distanceView = (TextView) convertView.findViewById(R.id.juli);
            pickTypeView = (TextView) convertView.findViewById(R.id.pick_type);
        }

        public void bindOrder(Order order, View.OnClickListener clickListener,
                              Context context) {
            if (order != null) {
                // A latitude of exactly zero is treated as no location yet, so the saved location
                // is restored before the distance is computed.
                if (AppState.lastLatitude == 0) {
                    AppUtils.restoreLocation(context);
                }
                String orderId = "";
                if (order.dealer_info != null) {
                    if (!TextUtils.isEmpty(order.check_no)) {
                        orderIdView.setText(order.check_no);
                        orderId = order.check_no;
                    } else {
                        // Without check_no, the number is built from dealer_code, then the date
                        // part of create_time (the text before the first space, read as
                        // yyyy-MM-dd) rewritten as yyyyMMdd, then order_id. For dealer_code "D01",
                        // order_id "42" and pick_type "2" this gives "D01", eight date digits and
                        // "42B". If the date can't be parsed, orderId stays empty and only the
                        // suffix is added.
                        try {
                            SimpleDateFormat format = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            SimpleDateFormat format2 = new SimpleDateFormat(
                                    "yyyyMMdd");
                            Date createDate = format.parse(order.create_time
                                    .split(" ")[0]);
                            orderId = order.dealer_info.dealer_code
                                    + format2.format(createDate).toString()
                                    + order.order_id;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            // pick_type "1" appends "A", "2" appends "B", and any other value
                            // appends nothing.
                            if (order.pick_type.equals("1")) {
                                orderId = orderId + "A";
                            } else if (order.pick_type.equals("2")) {
                                orderId = orderId + "B";
                            }
                        } catch (android.net.ParseException e) {
                            e.printStackTrace();
                        }
                        orderIdView.setText(orderId);
                    }
                    LatLng latLng1 = new LatLng(
                            Double.parseDouble(order.dealer_info.latitude),
                            Double.parseDouble(order.dealer_info.longitude));
                    LatLng latLng2 = new LatLng(AppState.lastLatitude,
                            AppState.lastLongitude);
                    LogUtil.logTagged(
                            "------------",
                            order.order_id + "--"
                                    + Double.parseDouble(order.dealer_info.latitude)
                                    + "--"
                                    + Double
                                    .parseDouble(order.dealer_info.longitude));
                    // calculateLineDistance returns metres, so 1234.5 becomes "1.23" km after
                    // dividing by 1000 and formatting to two decimals.
                    double distance_m = AMapUtils.calculateLineDistance(latLng2,
                            latLng1);

                    DecimalFormat dfs = new DecimalFormat("0.00");

                    distanceView.setText(String.format("距离:  %skm", dfs
                            .format(distance_m / 1000)));
                    dealerNameView.setText(order.dealer_info.name);
                    addressView.setText(order.dealer_info.address);
                    // The dealer's telephone is carried on the view tag for the shared click
                    // listener.
                    callView.setTag(order.dealer_info.telephone);
                    callView.setOnClickListener(clickListener);
                } else {
                    // Without dealer info the id stays empty and the text fields show
                    // placeholders. The call listener is removed so that a recycled row can't dial
                    // the previous dealer.
                    orderIdView.setText(orderId);
                    dealerNameView.setText("(null)");
                    addressView.setText("(null)");
                    distanceView.setText("(null)");
                    callView.setOnClickListener(null);
                }

                // Only "1" gets the first mode label; every other pick_type gets the second.
                if (order.pick_type.equals("1")) {
                    pickTypeView.setText("开车到店");
                } else {
                    pickTypeView.setText("上门取车");
                }
                orderTimeView.setText(order.order_time);
                createTimeView.setText(order.create_time);
                // The QR code encodes orderId, which is empty when there is no dealer info, as a
                // 50 dp square converted to pixels.
                Bitmap bitmap = QrCodeUtil.createQrCode(orderId,
                        AppUtils.dpToPx(50.0f, context),
                        AppUtils.dpToPx(50.0f, context));
                qrCodeView.setImageBitmap(bitmap);
                // This is the same listener as the call view's. The order is attached under
                // R.string.tag_01 and its id as the content description.
                qrCodeView.setOnClickListener(clickListener);
                qrCodeView.setContentDescription(order.order_id);
                qrCodeView.setTag(R.string.tag_01, order);
                // order_status is parsed with Integer.valueOf and must be numeric.
                OrderStatusView.showStatus(statusView,
                        Integer.valueOf(order.order_status));
            }
        }
    }
}
