package com.privilin.client.contactutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.moofun.R;

/**
 * Compound view that inflates the common loading layout into itself and exposes its image and
 * text. The image gets a click listener and the text is set from a string resource. Both
 * constructors run initView, so the two child views exist before any setter is called.
 */
public class LoadingView extends RelativeLayout{
	private Context context;
	private ImageView loadingImage;
	private TextView loadingText;
	
	public LoadingView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView(){
		// Passing this as the parent attaches the layout's views directly under this
		// RelativeLayout.
		LayoutInflater.from(context).inflate(R.layout.common_loading_view, this);
		loadingImage = (ImageView)findViewById(R.id.iv_loading);
		loadingText = (TextView)findViewById(R.id.tv_loading);
	}
	
	public void setImgOnClickListener(OnClickListener clickListener){
		loadingImage.setOnClickListener(clickListener);
	}
	
	/**
	 * resId must be a string resource id, not a literal string.
	 */
	public void setText(int resId){
		loadingText.setText(resId);
	}
	
}
