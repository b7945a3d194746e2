/*
 * Shows a list of trips, one expandable row each, with start and end times, addresses, fuel use,
 * distance and hard-brake count. The constructor wraps each TravelInfo in a TravelItem that caches
 * the decoded start and end addresses. getView binds a recycled row and attaches fresh click
 * listeners for that row's data. Expanding a row records its position in expandedPositions and
 * fills any missing address by an asynchronous reverse-geocode search. The GeocodeListener writes
 * the result back into the shared TravelItem so later getView calls reuse it.
 */
package com.privilin.client.view.travel;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff.TravelInfo;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.client.activity.subActivity.CarUseInfoActivity;
import com.privilin.client.activity.subActivity.MobileMapActivity;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravelInfoAdapter extends BaseAdapter
{
    /**
     * Used as the inflation context, the source of the Application for the map manager, and the
     * launcher for the detail screen.
     */
    private CarUseInfoActivity activity;
    /**
     * Built once in the constructor and only emptied by clear; positions in expandedPositions
     * index into this list.
     */
    private List<TravelItem> items;
    
    /**
     * 已经展开的数据的ID
     *
     */
    private ArrayList<Integer> expandedPositions = new ArrayList<Integer>();
    
    /**
     * A null list gives an empty adapter. Addresses that fail to decode stay null and are looked
     * up later, when the row is expanded.
     */
    public TravelInfoAdapter(CarUseInfoActivity activity,
                          List<TravelInfo> list)
    {
        this.activity = activity;
        this.items = new ArrayList<TravelItem>();
        if (list != null) {
            for (TravelInfo info : list) {
                TravelItem item = new TravelItem();
                item.info = info;
                // Each decode has its own try, so a bad start position does not stop the end
                // position from being decoded, and the item is still added.
                try {
                    item.startAddress = info.getStartReferPos() == null ? null 
                            : AppUtils.decodeReferPos(info.getStartReferPos());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    item.endAddress = info.getEndReferPos() == null ? null
                            : AppUtils.decodeReferPos(info.getEndReferPos());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                items.add(item);
            }
        }
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    /**
     * Row ids are simply positions, so they are not stable across a change of the list.
     */
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Expansion state is cleared together with the items so that stale positions do not expand
     * rows of a later data set.
     */
    public void clear(){
    	expandedPositions.clear();
    	items.clear();
    	notifyDataSetChanged();
    }

    /**
     * Views are bound on every call, including recycled ones, so every field that differs between
     * rows is set explicitly in both branches of each condition.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewHolder.position = position;
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.moment_thought_partial, null);
            viewHolder.startTimeView = 
                    (TextView) convertView.findViewById(R.id.fireontime);
            viewHolder.endTimeView = 
                    (TextView) convertView.findViewById(R.id.fireofftime);
            viewHolder.deleteButton = convertView.findViewById(R.id.delete_butn);
            // The delete button is hidden once, at inflation, and stays hidden because no later
            // code changes its visibility.
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.startAddressView = 
                    (TextView) convertView.findViewById(R.id.fireAdress);
            viewHolder.endAddressView = 
                    (TextView) convertView.findViewById(R.id.enginOffAdress);
            viewHolder.averageOilView = 
                    (TextView) convertView.findViewById(R.id.ckOilCastEdit);
            viewHolder.totalOilView = 
                    (TextView) convertView.findViewById(R.id.oilCast);
            viewHolder.mileageView = 
                    (TextView) convertView.findViewById(R.id.milageCastEdit);
            viewHolder.brakeCountView = 
                    (TextView) convertView.findViewById(R.id.brake_count);
            
            viewHolder.detailContent = 
                    convertView.findViewById(R.id.detail_content_view);
            viewHolder.hideButton = convertView.findViewById(R.id.hide_content_butn);
            viewHolder.flagImage = (ImageView) convertView.findViewById(R.id.content_show_flag_img);
            viewHolder.detailButton = convertView.findViewById(R.id.car_detail_butn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TravelItem item = items.get(position);
        TravelInfo travelInfo = item.info;
        // DetailClickListener acts only on the detail button's id, so the same instance set on the
        // hidden delete button and on the whole row matches no case and does nothing.
        DetailClickListener detailClickListener = new DetailClickListener(travelInfo);
        convertView.findViewById(R.id.delete_butn).setOnClickListener(detailClickListener);
        viewHolder.detailButton.setOnClickListener(detailClickListener);
        ExpandClickListener expandButtonListener = 
                new ExpandClickListener(position, item, viewHolder);
        viewHolder.hideButton.setOnClickListener(expandButtonListener);
        viewHolder.endTimeView
                .setText(formatTime(travelInfo.getEndTime()));
        viewHolder.startTimeView
                .setText(formatTime(travelInfo.getStartTime()));
        String startAddress = item.startAddress;
        String endAddress = item.endAddress;
        // The TravelItem tag lets a late geocode result check that this view still shows the same
        // trip before writing into it.
        viewHolder.startAddressView.setTag(item);
        viewHolder.endAddressView.setTag(item);
        // Addresses are shown only when both are known; otherwise both views are hidden until the
        // row's expand button is clicked.
        if (!TextUtils.isEmpty(startAddress) && !TextUtils.isEmpty(endAddress)) {
            viewHolder.startAddressView.setVisibility(View.VISIBLE);
            viewHolder.endAddressView.setVisibility(View.VISIBLE);
            viewHolder.startAddressView.setText(startAddress);
            viewHolder.endAddressView.setText(endAddress);
        }else {
            viewHolder.startAddressView.setVisibility(View.GONE);
            viewHolder.endAddressView.setVisibility(View.GONE);
        }
        // The indicator image and the detail visibility follow expandedPositions, so a recycled
        // view shows the state of its new position, not its old one.
        if (expandedPositions.contains(position)) {
            viewHolder.detailContent.setVisibility(View.VISIBLE);
            viewHolder.flagImage.setImageResource(R.drawable.indicator_close2);
        }else {
            viewHolder.detailContent.setVisibility(View.GONE);
            viewHolder.flagImage.setImageResource(R.drawable.indicator_open);
        }
        // AbsoluteSizeSpan with one int argument treats the size as pixels, so the dip values are
        // converted first.
        int wholeTextSize = AppUtils.dipToPx(activity, 22);
        int decimalTextSize = AppUtils.dipToPx(activity, 11);
        String averageOilStr = "" + AppUtils.formatNumber(travelInfo.getAverageOil() / 100);
        // The number gets the large size and the unit suffix the small one; if the number text is
        // 5.2, the span text is 5.2L, with indices 0 to 3 large and 3 to 4 small.
        SpannableString averageOilSpan = new SpannableString(averageOilStr + "L");
        averageOilSpan.setSpan(new AbsoluteSizeSpan(wholeTextSize), 0, averageOilStr.length(), 
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        averageOilSpan.setSpan(new AbsoluteSizeSpan(decimalTextSize), averageOilStr.length(), 
                averageOilSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.averageOilView.setText(averageOilSpan);
        
        String totalOilStr = "" + AppUtils.formatNumber(travelInfo.getTotalOil() / 100);
        SpannableString totalOilSpan = new SpannableString(totalOilStr + "L");
        totalOilSpan.setSpan(new AbsoluteSizeSpan(wholeTextSize), 0, totalOilStr.length(), 
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        totalOilSpan.setSpan(new AbsoluteSizeSpan(decimalTextSize), totalOilStr.length(), 
                totalOilSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.totalOilView.setText(totalOilSpan);
        
        // The distance is divided by 1000 before the KM suffix is appended, using the same
        // two-size layout as the fuel fields.
        String mileageStr = (travelInfo.getDistance() / 1000) + "";
        SpannableString mileageSpan = new SpannableString(mileageStr + "KM");
        mileageSpan.setSpan(new AbsoluteSizeSpan(wholeTextSize), 0, mileageStr.length(), 
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mileageSpan.setSpan(new AbsoluteSizeSpan(decimalTextSize), mileageStr.length(), 
                mileageSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.mileageView.setText(mileageSpan);
        
        viewHolder.brakeCountView
                .setText((travelInfo.getQuickBrakeCount()) + "");
        // Set last, so that a recycled row also gets the listener holding the current trip.
        convertView.setOnClickListener(detailClickListener);
        return convertView;
    }

    /**
     * A new formatter is made for each call and uses the device's default time zone, giving minute
     * precision.
     */
    private String formatTime(long timeMillisSinceUtc) {
        Date date = new Date(timeMillisSinceUtc);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }
    
    /**
     * 详细信息点击事件
     *
     */
    class DetailClickListener implements View.OnClickListener
    {
        /**
         * Fixed when the listener is made in getView, so each click opens the trip bound at that
         * time.
         */
        private TravelInfo travelInfo;
        
        private DetailClickListener(TravelInfo travelInfo) {
            this.travelInfo = travelInfo;
        }

        @Override
        public void onClick(View v)
        {
            NBSEventTrace.onClickEvent(v);
            switch (v.getId()) {
            case R.id.car_detail_butn: {
                Intent detailIntent = new Intent();
                detailIntent.putExtra("type", 1);
                detailIntent.putExtra("travelInfo", travelInfo);
                detailIntent.putExtra("fromoutside", true);
                // Passes the calling activity's class name along with the trip to the map screen.
                detailIntent.putExtra("className", activity.getClass().getName());
                detailIntent.setClass(activity, MobileMapActivity.class);
                activity.startActivity(detailIntent);
                break;
            }
            }
        }
        
    }
    
    /**
     * Holds one trip with its cached addresses; GeocodeListener mutates the address fields after a
     * lookup, and getView reads them.
     */
    class TravelItem
    {
        TravelInfo info;
        String startAddress;
        String endAddress;
    }
    
    /**
     * Captures the position, item and holder at bind time, toggles expansion directly on the
     * captured views without notifyDataSetChanged, and then starts any missing address lookups.
     */
    private class ExpandClickListener implements View.OnClickListener
    {
        private int position;
        private TravelItem item;
        private ViewHolder holder;
        private ImageView flagView;
        private View detailView;
        
        public ExpandClickListener(int position, TravelItem item, ViewHolder holder) {
            this.position = position;
            this.item = item;
            this.holder = holder;
            this.detailView = holder.detailContent;
            this.flagView = holder.flagImage;
        }

        @Override
        public void onClick(View v)
        {
            NBSEventTrace.onClickEvent(v);
            if (expandedPositions.contains(position)) {
                // The Integer cast selects remove(Object); a plain int would call remove(int) and
                // delete by index instead of by value.
                expandedPositions.remove((Integer)position);
                detailView.setVisibility(View.GONE);
                flagView.setImageResource(R.drawable.indicator_open);
            } else {
                expandedPositions.add(position);
                detailView.setVisibility(View.VISIBLE);
                flagView.setImageResource(R.drawable.indicator_close2);
            }
            
            TravelInfo travelInfo = item.info;
            // The address views are forced visible on every click, even on collapse, with loading
            // text that is replaced right away when an address is cached.
            holder.endAddressView.setVisibility(View.VISIBLE);
            holder.startAddressView.setVisibility(View.VISIBLE);
            holder.startAddressView.setText("获取点火位置中...");
            holder.endAddressView.setText("获取熄火位置中...");
            // Both addresses cached means no lookup; otherwise each side is handled on its own, so
            // one cached address is shown while the other is geocoded.
            if (!TextUtils.isEmpty(item.startAddress) && 
                    !TextUtils.isEmpty(item.endAddress)) {
                holder.startAddressView.setText(item.startAddress);
                holder.endAddressView.setText(item.endAddress);
            } else {
                // The application's map manager is needed to initialise each MKSearch.
                SysApp sysApp = (SysApp) activity.getApplication();
                if (TextUtils.isEmpty(item.startAddress)) {
                    try {
                        int tempLat = travelInfo.getStartGps().getLat();
                        int tempLng = travelInfo.getStartGps().getLng();
                        // A latitude and longitude of both zero is taken as an invalid fix and is
                        // not searched.
                        if (tempLat == 0 && tempLng == 0) {
                            holder.startAddressView.setText("未知地名(经纬度错误)");
                        } else {
                            GeoPoint pt1 = new GeoPoint(tempLat, tempLng);
                            GeocodeListener startGeocodeListener = 
                                    new GeocodeListener(holder.startAddressView, item, true);
                            MKSearch miSearch = new MKSearch();
                            miSearch.init(sysApp.getMapManager(), 
                                    startGeocodeListener);
                            // The GPS point is converted from WGS-84 to Baidu coordinates before
                            // searching; the result arrives later through startGeocodeListener.
                            miSearch.reverseGeocode(CoordinateConvert.fromWgs84ToBaidu(pt1));
                        }
                    }
                    catch (Exception e) {
                        // Any exception, such as from reading the GPS fields or starting the
                        // search, shows the unknown-place text instead of the loading text.
                        e.printStackTrace();
                        holder.startAddressView.setText("未知地名");
                    }
                } else {
                    holder.startAddressView.setText(item.startAddress);
                }
                
                if (TextUtils.isEmpty(item.endAddress)) {
                    try {
                        int tempLat = travelInfo.getEndGps().getLat();
                        int tempLng = travelInfo.getEndGps().getLng();
                        if (tempLat == 0 && tempLng == 0) {
                            holder.endAddressView.setText("未知地名(经纬度错误)");
                        } else {
                            GeoPoint pt2 = new GeoPoint(tempLat, tempLng);
                            GeocodeListener endGeocodeListener = new GeocodeListener(
                                    holder.endAddressView, item, false);
                            MKSearch miSearch = new MKSearch();
                            miSearch.init(sysApp.getMapManager(), endGeocodeListener);
                            miSearch.reverseGeocode(CoordinateConvert.fromWgs84ToBaidu(pt2));
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        holder.endAddressView.setText("未知地名");
                    }
                } else {
                    holder.endAddressView.setText(item.endAddress);
                }
            }
        }
        
    }
    
    /**
     * Receives one reverse-geocode result and applies it to one side, start or end, of a single
     * TravelItem.
     */
    private class GeocodeListener implements MKSearchListener
    {
        private TextView addressView;
        private TravelItem item;
        private boolean isStartAddress;
        
        public GeocodeListener(TextView view, TravelItem item, boolean isStartAddress) {
            this.addressView = view;
            this.item = item;
            this.isStartAddress = isStartAddress;
        }

        @Override
        public void onGetAddrResult(MKAddrInfo arg0, int arg1)
        {
            String address;
            // A null result or a nonzero error code shows the unknown-place text but leaves the
            // cached address empty, so the next expand tries again.
            if (arg0 == null || arg1 != 0) {
                // Identity comparison with the tag skips the write when the view has since been
                // rebound to another trip.
                if (addressView.getTag() == item) {
                    addressView.setText("未知地名");
                }
                return;
            }
            if (!TextUtils.isEmpty(arg0.strAddr)) {
                address = arg0.strAddr;
            } else {
                address = "未知地名";
            }
            // The cache below is updated even when the view was rebound, so the row shows the
            // address when it is next bound.
            if (addressView.getTag() == item) {
                addressView.setText(address);
            }
            if (isStartAddress) {
                item.startAddress = address;
            }else {
                item.endAddress = address;
            }
        }

        /**
         * Only address results are requested, so the other search callbacks are left empty.
         */
        @Override
        public void onGetBusDetailResult(MKBusLineResult arg0, int arg1)
        {
            
        }

        @Override
        public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1)
        {
            
        }

        @Override
        public void onGetPoiDetailSearchResult(int arg0, int arg1)
        {
            
        }

        @Override
        public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2)
        {
            
        }

        @Override
        public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2)
        {
            
        }

        @Override
        public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1)
        {
            
        }

        @Override
        public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1)
        {
            
        }

        @Override
        public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1)
        {
            
        }
    }
    
    /**
     * Caches the row's child views, found once at inflation and reused through the convertView
     * tag.
     */
    static class ViewHolder
    {
        int position;
        TextView startTimeView;
        TextView endTimeView;
        View deleteButton;
        TextView startAddressView;
        TextView endAddressView;
        TextView averageOilView;
        TextView totalOilView;
        TextView mileageView;
        TextView brakeCountView;
        
        View detailContent;
        View hideButton;
        ImageView flagImage;
        View detailButton;
    }
    
}
