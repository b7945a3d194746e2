/*
 * Inflates a row with a title, an info text and an icon, and colors both texts from a theme
 * attribute. It then fills the row from the view's XML attributes. The setters later replace the
 * info text, the icon, or both.
 */
package com.privilin.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.moofun.R;

public class BoardBottomStateView extends LinearLayout{

	private TextView  titleView,infoView;
	private ImageView iconView;
	
	public BoardBottomStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.board_bottom_view_layout, this);
		titleView = (TextView) findViewById(R.id.item_title);
		infoView = (TextView) findViewById(R.id.item_info);
		iconView = (ImageView) findViewById(R.id.title_right_img_butn);
		
		int[] attrsArray = new int[] { R.attr.dashborad_title_item_black_white_night };
		TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
		// When the attribute is absent, the color falls back to #B0BBC4.
		int textColor = array.getColor(0, Color.parseColor("#B0BBC4"));
		titleView.setTextColor(textColor);
		infoView.setTextColor(textColor);
		array.recycle();
		
		applyAttributes(attrs);
	}

	 protected void applyAttributes(AttributeSet attrs) {

	        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BoardBottomView);
	        // Indices 0, 1 and 2 are positions in the R.styleable.BoardBottomView array. An absent
	        // attribute yields null, which leaves the text empty and the icon cleared.
	        setItem(a.getString(0),a.getString(1),
	                a.getDrawable(2));

	        a.recycle();
	    }
	
	/**
	 * Used by setItem as well; setValue changes only the text and keeps the icon.
	 */
	public void setInfo(String info ,Drawable drawable){
		infoView.setText(info);
		iconView.setImageDrawable(drawable);
		invalidate();
	}
	
	public void setItem(String titleStr,String infoStr,Drawable drawable){
		titleView.setText(titleStr);
		setInfo(infoStr, drawable);
	}
	
	public void setViewIcon(int res){
		iconView.setImageResource(res);
		invalidate();
	}
	
	public void setValue(String info){
		infoView.setText(info);
		invalidate();
	}
}
