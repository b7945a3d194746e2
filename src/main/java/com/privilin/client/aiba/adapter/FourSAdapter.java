/*
 * Lists 4S dealers: getView reuses or builds a FourSViewHolder, bind fills it from a FourS item,
 * and distanceText turns the item's coordinates and the last user location in AppState into a
 * straight-line distance in km. One clickListener serves the call button, tagged with the phone
 * number, and the detail area, tagged with the whole item. With showRecommend on, the first row
 * also shows the recommend badge.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 4s数据适配器
 */
public class FourSAdapter extends ArrayAdapter<FourS> {
	private LayoutInflater inflater;
	private ArrayList<FourS> items;
    private View.OnClickListener clickListener;
    private int layoutRes = R.layout.aiba_adapter_4s;
    private Context context;

	/**
	 * Stays false with the three-argument constructor, so then no row shows the recommend badge.
	 */
	private boolean showRecommend = false;

    public FourSAdapter(Context context, ArrayList<FourS> items, View.OnClickListener clickListener) {
		super(context, R.layout.aiba_adapter_4s, items);
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.clickListener = clickListener;
        this.context = context;
	}

	public FourSAdapter(Context context, ArrayList<FourS> items, View.OnClickListener clickListener, boolean showRecommend) {
		super(context, R.layout.aiba_adapter_4s, items);
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.clickListener = clickListener;
        this.context = context;
		this.showRecommend = showRecommend;
	}

	private static String distanceText(FourS fours, Context context) {
        // A latitude of exactly 0.0 is taken as no location yet, so the saved one is restored from
        // the context first.
        if (AppState.lastLatitude == 0.0D) {
            AppUtils.restoreLocation(context);
        }
		// The coordinates are strings parsed here; text that is not a number throws
		// NumberFormatException.
		LatLng fourSLatLng = new LatLng(Double.parseDouble(fours.latitude),
				Double.parseDouble(fours.longitude));
		LatLng userLatLng = new LatLng(AppState.lastLatitude,
				AppState.lastLongitude);
		// calculateLineDistance returns metres, so dividing by 1000 gives km; 1234 m prints as
		// 1.23km and 2500 m as 2.50km.
		double distance = AMapUtils.calculateLineDistance(userLatLng, fourSLatLng);
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format((distance / 1000.000)) + "km";
	}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FourSViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            // Rows always get showDetail false here, so bind wires the detail area to the click
            // listener instead of filling score fields.
            holder = new FourSViewHolder(convertView, false);
            convertView.setTag(holder);
        } else {
            holder = (FourSViewHolder) convertView.getTag();
        }
        FourS item = items.get(position);
        holder.bind(this.context, holder, item, this.clickListener);

		// Both branches set visibility because a recycled row may still show the badge from the
		// first position.
		if (showRecommend && position == 0) {
			View tuijian = convertView.findViewById(R.id.iv_aiba_fours_recommend);
			tuijian.setVisibility(View.VISIBLE);
		} else {
			View tuijian = convertView.findViewById(R.id.iv_aiba_fours_recommend);
			tuijian.setVisibility(View.GONE);
		}

        return convertView;
    }
	// 内部的静态类
    public static class FourSViewHolder {
    	private TextView nameView;
    	private TextView addressView;
    	private TextView distanceView;
    	private TextView orderCountView;
    	private ImageView photoView = null;
    	private View callView;
    	private RatingBar ratingBar;

    	private TextView speedScore;
		private TextView qualityScore;
		private TextView attitudeScore;
    	private TextView maintainScore;
    	private View detailView;

    	private View pickView;
    	private View discountView;
    	/**
    	 * Chosen once in the constructor; it decides whether the four score views or the detail
    	 * view are looked up, so bind must follow the same mode.
    	 */
    	private boolean showDetail;

		/**
		 * Leaves all view fields null; only the view-taking constructor prepares a holder that
		 * bind can fill.
		 */
		public FourSViewHolder() {
		}

		// 类变量初始化
        public FourSViewHolder(View view, boolean showDetail) {
        	this.showDetail = showDetail;

        	this.nameView = (TextView) view.findViewById(R.id.name);
        	this.addressView = (TextView) view.findViewById(R.id.address);
        	this.distanceView = (TextView) view.findViewById(R.id.aiba_distance);
        	this.orderCountView = (TextView) view.findViewById(R.id.fours_order_count);
        	this.photoView = (ImageView) view.findViewById(R.id.photo);
        	this.callView = (View) view.findViewById(R.id.call);
        	this.ratingBar = (RatingBar) view.findViewById(R.id.star);
        	this.pickView = (View) view.findViewById(R.id.iv_support_pick);
        	this.discountView = (View) view.findViewById(R.id.iv_discount);
        	if (this.showDetail) {
	        	this.speedScore = (TextView) view.findViewById(R.id.speed_score);
	        	this.qualityScore = (TextView) view.findViewById(R.id.quality_score);
	        	this.attitudeScore = (TextView) view.findViewById(R.id.attitude_score);
	        	this.maintainScore = (TextView) view.findViewById(R.id.maintain_score);

        	} else {
        		this.detailView = (View) view.findViewById(R.id.fours_detail);
        	}
        }
        // 函数内部类变量赋值
        public void bind(Context context, FourSViewHolder holder, FourS item, View.OnClickListener clickListener) {
        	// getView passes the same holder as receiver and argument; the mode comes from the
        	// receiver and the views from the argument. A null item leaves the row's previous
        	// contents in place.
        	if (item != null) {
        		holder.nameView.setText(item.name.trim());
        		holder.addressView.setText(item.address);
        		holder.distanceView.setText(FourSAdapter.distanceText(item, context));
        		// Order count with its unit suffix, e.g. 12 becomes "12单".
        		holder.orderCountView.setText(String.format("%d单", item.order_num));
	            // The phone number on the tag lets the shared click listener tell which dealer to
	            // call.
	            holder.callView.setTag(item.telephone);
	            holder.callView.setOnClickListener(clickListener);
	            holder.ratingBar.setRating(item.star_level);
	            // 加载网络图片
	            ImageLoader.getInstance().displayImage(item.avatar.photo_url, holder.photoView);

	            // 服务
	            int pickState = item.support_pick == 1 ? View.VISIBLE : View.GONE;
	            // Only support_pick equal to 1 shows the pick icon; GONE also clears it on
	            // recycled rows.
	            holder.pickView.setVisibility(pickState);

	            // 是否显示评分信息
	            if (this.showDetail) {
	            	// Scores print with one decimal, e.g. 4 as "4.0" and 4.7 as "4.7"; missing
	            	// review info shows dashes instead.
	            	if (item.review_info != null) {
		            	DecimalFormat df = new DecimalFormat("0.0");
		            	holder.speedScore.setText(df.format(item.review_info.speed_score));
		            	holder.qualityScore.setText(df.format(item.review_info.quality_score));
		            	holder.attitudeScore.setText(df.format(item.review_info.attitude_score));
		            	holder.maintainScore.setText(df.format(item.review_info.maintain_score));
	            	} else {
		            	holder.speedScore.setText(" - - ");
		            	holder.qualityScore.setText(" - - ");
		            	holder.attitudeScore.setText(" - - ");
		            	holder.maintainScore.setText(" - - ");
	            	}
	            } else {
	            	// The item tag lets the shared listener tell which dealer's detail area was
	            	// tapped.
	            	holder.detailView.setTag(item);
	            	holder.detailView.setOnClickListener(clickListener);
	            }
            }
        }
    }
}
