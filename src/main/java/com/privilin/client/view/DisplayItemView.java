/*
 * Builds a RelativeLayout that holds an inflated row of icon, name and value. It is filled from
 * XML attributes at construction and updated through setItemName and setItemValue. inflateLayout
 * has to run before the attributes are applied, because that is where the three child views are
 * looked up. Both constructors take an AttributeSet.
 */
package com.privilin.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.moofun.R;

public class DisplayItemView extends RelativeLayout {
	TextView nameView;
	TextView valueView;
	ImageView iconView;
	public DisplayItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}
	
	public DisplayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}
	private void initAttrs(Context context, AttributeSet attrs){
		inflateLayout(context);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.displayItemAttr);
		// Read by position: 0 icon, 1 name, 2 value.
		int ico = array.getResourceId(0, -1);
		iconView.setImageResource(ico);
		
		String name = array.getString(1);
		String value = array.getString(2);
		
		// Absent text attributes become empty strings instead of null.
		if(name == null) name = "";
		if(value == null) value="";
		nameView.setText(name);
		valueView.setText(value);
		array.recycle();
		
	}

	private void inflateLayout(Context context){
		// A null root means layout_ attributes on the inflated root are not applied, so addView
		// gives it default layout params.
		View view = LayoutInflater.from(context).inflate(R.layout.display_item_layout, null);
		this.addView(view);
		nameView = (TextView) view.findViewById(R.id.display_name);
		valueView = (TextView) view.findViewById(R.id.display_value);
		iconView = (ImageView) view.findViewById(R.id.display_ico);
	}
	
	public void setItemName(String name){
		// Null or empty input is logged and shown as an empty string instead of being rejected.
		if(TextUtils.isEmpty(name)){
			Log.e("privilin", getClass().getName() + "name值为空");
			name = "";
		}
		nameView.setText(name);
		invalidate();
	}
	
	public void setItemValue(String value){
		if(TextUtils.isEmpty(value)){
			value = "";
			Log.e("privilin", getClass().getName() + "value值为空");
		}
		valueView.setText(value);
		invalidate();
	}
}
