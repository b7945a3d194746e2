/*
 * Draws a ring chart of cost items: coloured slices sized by itemValue, a white inner disc, and a
 * small arrow at the bottom of the disc. The disc also shows the percent, amount and type of
 * whichever slice currently covers the downward direction (90° in drawArc's clockwise angles).
 * setCircleValue replaces the items and recomputes the total. onMeasure derives the radius and
 * text sizes, and drags rotate the chart by changing startAngle and redrawing.
 */
package com.privilin.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.privilin.client.bean.CostColorItemBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class CircleView extends View implements View.OnTouchListener {

	Paint paint = new Paint();
	int centerX, centerY;
	RectF bounds = new RectF();
	Path arrowPath = new Path();
	int radius = 0;
	/**
	 * These start at zero because radius is 0; onMeasure sets the real values.
	 */
	int pieRadius = radius * 3 / 5;
	int arrowWidth = radius * 3 / 20;
	int labelTextSize = radius / 4;
	int valueTextSize = radius / 8;
	/**
	 * Set by drawSlices for the slice under the arrow, and set to null when the total is not
	 * positive.
	 */
	String percentText = "";
	String amountText = "";
	String typeText = "";
	ArrayList<CostColorItemBean> items = new ArrayList<CostColorItemBean>();
	
	int totalValue = 0;
	/**
	 * Angle where the first slice starts; drawSlices advances it by each sweep and drags change
	 * it.
	 */
	float startAngle = 0;
	/**
	 * Angle of the last touch point, from angleOf, in degrees between -180 and 180.
	 */
	int touchAngle =0;

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minh = getSuggestedMinimumHeight();
		int minw = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

		minh = getDefaultSize(minh, heightMeasureSpec);

		this.setMeasuredDimension(minw, minh);

		// Radius is half the smaller side, and the other sizes scale from it: a 600 x 400 view
		// gives radius 200, pieRadius 120, arrowWidth 30, label text 50 and value text 25.
		radius = Math.min(minw, minh) / 2;
		pieRadius = radius * 3 / 5;
		arrowWidth = radius * 3 / 20;
		labelTextSize = radius / 4;
		valueTextSize = radius / 8;

		centerX = (int) this.getMeasuredWidth() / 2;
		centerY = (int) this.getMeasuredHeight() / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

		drawSlices(canvas, paint);
		// With no positive total, a light gray full disc is drawn over the slice area instead.
		if (totalValue <= 0) {
			paint.setColor(Color.rgb(230, 230, 230));
			canvas.drawCircle(centerX, centerY, radius, paint);
		}
		paint.setColor(Color.WHITE);
		canvas.drawCircle(centerX, centerY, pieRadius, paint);

		// The arrow base is the chord where the inner circle is arrowWidth wide. The tip adds the
		// height of a triangle with arrowWidth sides. With pieRadius 120 and arrowWidth 30, the
		// base is about 119 below centre and the tip about 145. It is white like the disc, so it
		// reads as a notch pointing into the ring.
		int arrowTipY = (int) (centerY + Math.sqrt(Math.pow(pieRadius, 2) - Math.pow(arrowWidth / 2, 2)) + Math.sqrt(Math
				.pow(arrowWidth, 2) - Math.pow(arrowWidth / 2, 2)));
		int arrowRootY = (int) (centerY + Math.sqrt(Math.pow(pieRadius, 2) - Math.pow(arrowWidth / 2, 2)));
		int leftRootX = centerX - arrowWidth / 2;
		int rightRootX = centerX + arrowWidth / 2;
		arrowPath.reset();
		arrowPath.moveTo(leftRootX, arrowRootY);
		arrowPath.lineTo(rightRootX, arrowRootY);
		arrowPath.lineTo(centerX, arrowTipY);
		arrowPath.lineTo(leftRootX, arrowRootY);
		canvas.drawPath(arrowPath, paint);

		paint.setColor(Color.rgb(64 + 100, 64 + 100, 64 + 100));
		paint.setTextSize(labelTextSize);
		// All three texts exist only when the total is positive and some slice covered 90°.
		if (null != percentText && null != amountText && null != typeText) {
			float width = paint.measureText(percentText);
			
			canvas.drawText(percentText, centerX - width / 2, centerY - pieRadius / 2 + labelTextSize / 2, paint);

			paint.setColor(Color.rgb(220, 84, 65));
			// 费用绘制
			paint.setTextSize(valueTextSize);
			if (null != amountText) {			
				width = paint.measureText(amountText);
				canvas.drawText(amountText, centerX - width / 2, centerY
						+ pieRadius / 2 - valueTextSize / 2, paint);
			}

			// 类别绘制
			int typeTextSize = (pieRadius - (valueTextSize / 2) - valueTextSize - labelTextSize / 2) / 2;
			paint.setTextSize(typeTextSize);
			width = paint.measureText(typeText);
			canvas.drawText(typeText, centerX - width / 2, centerY
					+ pieRadius / 2 - (valueTextSize / 2) - valueTextSize, paint);
		}
	}

	public void setCircleValue(ArrayList<CostColorItemBean> items) {
		// Keeps the caller's list and recomputes the total before the redraw, since drawSlices
		// divides by it.
		this.items = items;
		getTotalValue();
		invalidate();
	}
	
	public void getTotalValue(){
		// An empty list leaves the total at 0, which makes onDraw draw the gray disc.
		totalValue = 0;
		for (CostColorItemBean item : items) {	
			totalValue += item.itemValue;		
		}
	}
	private void drawSlices(Canvas canvas, Paint paint) {
		for (CostColorItemBean item : items) {
			double percent = item.itemValue / totalValue;
			float sweep = 0;
			if (totalValue > 0) {
				sweep = (float) (360 * percent);
			}

			paint.setColor(item.bgColor);
			startAngle = (startAngle % 360);
			canvas.drawArc(bounds, startAngle, sweep, true, paint);

			// 占比绘制
			if ((((90 - startAngle) % 360) + 360) % 360 <= sweep) {
				if (totalValue == 0) {
					percentText = "0%";
				} else {
					// Rounds to two decimals: 0.12345 gives 1234.5, rounded to 1235, so "12.35%".
					percentText = (Math.round(percent * 100 * 100)) / 100.0 + "%";
				}

				amountText = item.itemValue + "元";
				typeText = item.typeString;
			}

			startAngle += sweep;
		}

		if (totalValue <= 0) {
			percentText = null;
			amountText = null;
			typeText = null;
		}
	}

	/**
	 * Angle of (nx, ny) around (x, y), measured from the positive x axis. It is positive below the
	 * centre, matching drawArc's clockwise angles on a y-down screen. A point straight above gives
	 * acos(0) = 90, negated to -90.
	 */
	private int angleOf(int x, int y, float nx, float ny) {
		
		int angle = (int) (180 * Math.acos((nx - x) / (float) Math.sqrt((nx - x) * (nx - x) + (ny - y) * (ny - y))) / Math.PI);
		return (ny < y ? -angle : angle);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		// Returns false after the tracing call, so this listener does not consume the event.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A down records the touch angle; each move adds the change since the last angle to
		// startAngle and redraws. Crossing the ±180 line, for example from 179 to -179, gives
		// -358, which equals +2 modulo 360. Returning true keeps move and up events coming.
		int x, y;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				x = (int) event.getX();
				y = (int) event.getY();
				
				touchAngle = angleOf(centerX, centerY, x, y);
				Log.d("privilin", "down ,temp="+touchAngle);
			}break;
			
			case MotionEvent.ACTION_MOVE:{					
				x = (int) event.getX();
				y = (int) event.getY();
				int newAngle = angleOf(centerX, centerY, x, y);
				Log.d("privilin", "move ,temAngle="+touchAngle);
				Log.d("privilin", "move ,newAngle="+newAngle);
				int angleChange = newAngle - touchAngle;
				Log.d("privilin", "move ,angleChange="+angleChange);
				touchAngle = newAngle;
				startAngle +=  angleChange;
				startAngle = (startAngle % 360);
				Log.d("privilin", "FIRST_ANGLE:"+startAngle);
				invalidate();
			}break;
			case MotionEvent.ACTION_UP:
				x = (int) event.getX();
				y = (int) event.getY();
				int newAngle = angleOf(centerX, centerY, x, y);
								
				Log.d("privilin", "move ,temAngle="+touchAngle);
				Log.d("privilin", "move ,newAngle="+newAngle);
				int angleChange = newAngle - touchAngle;
				
				
				Log.d("privilin", "move ,angleChange="+angleChange);
				touchAngle = newAngle;
				// The up event applies the last change as well; drawSlices folds startAngle back
				// below 360 on the next draw.
				startAngle +=  (float)angleChange ;
				Log.d("privilin", "FIRST_ANGLE:"+startAngle);
				invalidate();
				break;
			default:
			    break;
		}
		
		return true;
	}
}
