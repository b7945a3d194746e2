/*
 * Draws a round air-conditioner toggle: a white ring around a fill whose color changes while
 * pressed. Inside, it shows the temperature and unit when power is on, or an icon when off, above
 * a text label. onMeasure derives every radius, text size and offset from the side length, so
 * drawing relies on measurement having run. setState and setTempValue change what is shown and
 * request a redraw. The view consumes touches: press and release swap the fill color, the finger's
 * angle around the center is tracked and logged, and release calls performClick.
 */
package com.privilin.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class AirConditionToggerView extends View implements View.OnTouchListener {

	Paint paint = new Paint();
	RectF iconRect = new RectF();
	int radius = 0;
	String subText = "";
	String hintText = "";
	String extraText = "";
	private int strokeWidth = 2;
	int centerX;
	int centerY;
	/** 打开空调文字 */
	private String openLabel = "打开空调";
	/** 关闭空调 */
	private String closeLabel = "关闭空调";
	private String currentLabel;
	/** 空调开关状态,默认关闭 */
	private boolean powerOn = false;
	/** 空调的温度 ,控制器默认温度为25*/
	private String tempValue = "25";
	/** 控制器温度单位 */
	private String unitText = "℃";
	
	float largeTextSize;
	float valueTextSize;

	float buttonSize;
	float iconHalfSize;
	
	float iconY;
	float labelY;
	float valueY;
	float unitX;
	float unitY;
	
	private Bitmap iconBitmap;
	private int bgColor;

	public AirConditionToggerView(Context context) {
		super(context);
		init();
	}

	public AirConditionToggerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context
				.obtainStyledAttributes(attrs, R.styleable.ringViewAttr);
		a.recycle();
		init();
	}

	private void init() {
		iconBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.air_ico);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int resolveWidth = resolveSize(widthMeasureSpec);
		int resolveHeight = resolveSize(heightMeasureSpec);
		// An axis whose mode gave 0 borrows the other axis's size; if both are 0 the side defaults
		// to 150.
		if(resolveHeight == 0){
			resolveHeight = resolveWidth;
		}
		if(resolveWidth == 0){
			resolveWidth = resolveHeight;
		}
		if (resolveWidth == 0) {
			resolveWidth = resolveHeight = 150;
		}
		int side = Math.min(resolveHeight,resolveWidth);
		// strokeWidth is added so the ring's stroke fits inside the view. E.g. side 110 measures
		// 112 by 112, with center 56 and radius 55.
		setMeasuredDimension(side + strokeWidth, side + strokeWidth);


		radius = side / 2;

		// Sizes scale from a 110-unit layout: side 110 gives large text 16, value text 31, button
		// 44, icon top 22 and label top 74.
		largeTextSize = side * 16 / 110f;
		valueTextSize = side * 31 / 110f;

		buttonSize = side * 44 / 110f;

		iconHalfSize = buttonSize/2;
		
		iconY = side * 22 / 110f;
		labelY = side * 74 / 110f;

		valueY = side * 34 / 110f;
		unitX = side * 70 / 110f;
		unitY = side * 18 / 110f;

		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;

		iconRect.set(0, 0, buttonSize, buttonSize);
	}

	/**
	 * 根据测量模式得出建议尺寸：EXACTLY 时取给定尺寸，AT_MOST 时取给定尺寸的 0.38 倍，
	 * UNSPECIFIED 时取给定尺寸，其他模式返回 0。
	 * MeasureSpec.getMode可以从一个MeasureSpec解析出特定的模式 
	 * MeasureSpec.getSize可以从一个MeasureSpec解析出本次测量的尺寸 
	 * 
	 * @param sizeMessureSpec
	 * @return 指定宽度或者指定高度
	 */
	private int resolveSize(int sizeMessureSpec) {
		int mode = MeasureSpec.getMode(sizeMessureSpec);
		int mSize = MeasureSpec.getSize(sizeMessureSpec);
		int desireSize = 0;// 此desireSize就是最终推荐给系统的宽或高
		switch (mode) {
		case MeasureSpec.EXACTLY:
			Log.e("privilin", "父容器已经为子容器设置了尺寸,子容器应当服从这些边界,不论子容器想要多大的空间");
			Log.e("privilin", "大小为:"+mSize);
			desireSize = mSize;
			break;
		case MeasureSpec.AT_MOST:
			Log.e("privilin", "子容器可以是声明大小内的任意大小");
			Log.e("privilin", "大小为:"+mSize);
			desireSize = (int) (0.38f * mSize);
			break;
		case MeasureSpec.UNSPECIFIED:
			Log.e("privilin", "父容器对于子容器没有任何限制,子容器想要多大就多大");
			Log.e("privilin", "大小为:"+mSize);
			desireSize = mSize;
			break;
		}
		return desireSize;
	}
	
	/**
	 * 设置当前空调状态
	 * @param powerOn true 空调开， false 空调关
	 * @param tempValue 
	 */
	public void setState(boolean powerOn, String tempValue){
		this.powerOn = powerOn;
		this.tempValue = tempValue;
		// onDraw measures and draws tempValue, so null is replaced with an empty string.
		if (this.tempValue == null) {
			this.tempValue = "";
		}
		invalidate();
	}
	
	public boolean isPowerOn() {
		return powerOn;
	}

	public void setTempValue(String tempValue) {
		this.tempValue = tempValue == null ? "" : tempValue;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draws the ring, then a filled circle inset by strokeWidth. bgColor starts at 0, which is
		// fully transparent, until a touch sets it.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(centerX, centerY, radius, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(bgColor);
		canvas.drawCircle(centerX, centerY, radius - strokeWidth, paint);

		if (powerOn) {
			// The label shows closeLabel while power is on and openLabel while off.
			currentLabel = closeLabel;

			canvas.save();
			paint.setColor(Color.WHITE);
			paint.setTextSize(largeTextSize);
			canvas.translate(unitX, unitY);
			// drawText's y is the baseline, so passing the text size as y puts the text's top near
			// the translated origin.
			canvas.drawText(unitText, 0, largeTextSize, paint);
			canvas.restore();

			canvas.save();
			paint.setTextSize(valueTextSize);
			float tempWidth = paint.measureText(tempValue);

			// Horizontal centering uses radius as the x center rather than centerX.
			canvas.translate(radius - tempWidth / 2, valueY);
			canvas.drawText(tempValue, 0, valueTextSize, paint);
			canvas.restore();
		} else {
			currentLabel = openLabel;
			canvas.save();
			canvas.translate(radius - iconHalfSize, iconY);
			canvas.drawBitmap(iconBitmap, null, iconRect, null);
			canvas.restore();
		}

		canvas.save();
		paint.setTextSize(largeTextSize);
		paint.setColor(Color.WHITE);
		float textWidth = paint.measureText(currentLabel);
		canvas.translate(radius - textWidth / 2, labelY);
		canvas.drawText(currentLabel, 0, largeTextSize, paint);
		canvas.restore();
	}

	int lastAngle = 0;

	/**
	 * acos of dx over the distance gives 0 to 180 degrees measured from the +x axis. The angle is
	 * negated above the center, since screen y grows downward. Examples: right of center gives 0,
	 * directly below gives 90, directly above gives -90. A touch exactly on the center divides 0
	 * by 0; the NaN from acos casts to 0.
	 */
	private int computeAngle(int x0, int y0, float x, float y) {
		int tempAngle = 0;
		tempAngle = (int) ((Math.acos((x - x0)
				/ ((float) Math.sqrt((x - x0) * (x - x0) + (y - y0) * (y - y0)))))
				* 180 / Math.PI);
		if (y < y0) {
			tempAngle = -tempAngle;
		}
		return tempAngle;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hands the event to NBSEventTrace and returns false, so this listener never consumes the
		// touch.
		NBSEventTrace.onTouchEvent(v, event);
		return false;
	}

	/**
	 * Returning true for every action keeps MOVE and UP events coming after DOWN. The angles are
	 * only logged; nothing else reads lastAngle.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int newAngle = 0;

		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Pressing shows a half-transparent fill, and ACTION_UP restores full transparency.
			bgColor = getResources().getColor(R.color.transparent_half);
			lastAngle = computeAngle(centerX, centerY, x, y);
			Log.d("privilin", "down ,temp=" + lastAngle);
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			newAngle = computeAngle(centerX, centerY, x, y);
			Log.d("privilin", "move ,temAngle=" + lastAngle);
			Log.d("privilin", "move ,newAngle=" + newAngle);
			Log.d("privilin", "move ,angleChange=" + (newAngle - lastAngle));
			lastAngle = newAngle;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			bgColor = getResources().getColor(android.R.color.transparent);
			newAngle = computeAngle(centerX, centerY, x, y);
			Log.d("privilin", "move ,temAngle=" + lastAngle);
			Log.d("privilin", "move ,newAngle=" + newAngle);
			Log.d("privilin", "move ,angleChange=" + (newAngle - lastAngle));
			lastAngle = newAngle;
			// Release dispatches to whatever OnClickListener is set on the view.
			performClick();
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}
}
