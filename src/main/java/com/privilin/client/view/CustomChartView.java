/*
 * Draws a bar chart of twelve fixed expense categories taken from a CarFeeBean. Each category gets
 * one column, and its label is written vertically, one character per line, under a horizontal
 * baseline. setData rebuilds the entry list, records the largest amount as the scale for bar
 * heights and requests a redraw. onDraw then derives column width, text size and baseline position
 * from the measured size. Both constructors call setData(null), so the chart starts with twelve
 * zero-height bars rather than an empty list.
 */
package com.privilin.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.privilin.client.bean.CarFeeBean;

import java.util.ArrayList;

public class CustomChartView extends View {
	/**
	 * Rebuilt in the same fixed category order on every setData call; onDraw divides the width by
	 * its size to lay out columns.
	 */
	private ArrayList<ChartEntry> entries;
	/**
	 * Reused for the baseline on each draw and reset first so earlier lines do not accumulate.
	 */
	Path path = new Path();
	Paint paint = new Paint();
	class ChartEntry{
		String label;
		int amount;
	}
	/**
	 * Largest amount among the entries, never below 1, so a bar's height is drawHeight * amount /
	 * maxValue and the tallest bar fills drawHeight.
	 */
	int maxValue;
	public CustomChartView(Context context) {
		super(context);
		entries = new ArrayList<ChartEntry>();
		setData(null);
	}
	public CustomChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		entries = new ArrayList<ChartEntry>();
		setData(null);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minimumHeight = getSuggestedMinimumHeight();
		// Plain default sizing: the chart takes whatever space the parent offers, since it has no
		// intrinsic content size.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(minimumHeight, heightMeasureSpec));
	}

	public void setData(CarFeeBean fee){
		entries.clear();
		
		ChartEntry oil = new ChartEntry();
		oil.label = "加油";
		// Fee values are cast to int, so fractional parts are dropped before scaling; a null bean
		// gives 0 for every category.
		oil.amount = (int) (fee == null ? 0 : fee.oilFee);
		entries.add(oil);
		ChartEntry wash = new ChartEntry();
		wash.label = "洗车";
		wash.amount = (int) (fee == null ? 0 : fee.washFee);
		entries.add(wash);
		ChartEntry parking = new ChartEntry();
		parking.label = "停车";
		parking.amount = (int) (fee == null ? 0 : fee.parkFee);
		entries.add(parking);
		ChartEntry maintainance = new ChartEntry();
		maintainance.label = "保养";
		maintainance.amount = (int) (fee == null ? 0 : fee.maintainFee);
		entries.add(maintainance);
		ChartEntry illegal = new ChartEntry();
		illegal.label = "违章";
		illegal.amount = (int) (fee == null ? 0 : fee.illegalFee);
		entries.add(illegal);
		ChartEntry fix = new ChartEntry();
		fix.label = "维修";
		fix.amount = (int) (fee == null ? 0 : fee.repairFee);
		entries.add(fix);
		ChartEntry insurance = new ChartEntry();
		insurance.label = "车险";
		insurance.amount = (int) (fee == null ? 0 : fee.insuranceFee);
		entries.add(insurance);
		ChartEntry debt = new ChartEntry();
		debt.label = "装饰";
		debt.amount = (int) (fee == null ? 0 : fee.decorateFee);
		entries.add(debt);
		ChartEntry pass = new ChartEntry();
		pass.label = "过路";
		pass.amount = (int) (fee == null ? 0 : fee.crossFee);
		entries.add(pass);
		ChartEntry loan = new ChartEntry();
		loan.label = "车贷";
		loan.amount = (int) (fee == null ? 0 : fee.loanFee);
		entries.add(loan);
		ChartEntry utensil = new ChartEntry();
		utensil.label = "用品";
		utensil.amount = (int) (fee == null ? 0 : fee.applianceFee);
		entries.add(utensil);
		ChartEntry other = new ChartEntry();
		other.label = "其它";
		other.amount = (int) (fee == null ? 0 : fee.otherFee);
		entries.add(other);

		// Reset before the scan so a lower new maximum replaces the previous one instead of
		// keeping stale scaling.
		maxValue = 0;
		
		for (ChartEntry entry : entries) {
			if(entry.amount > maxValue) maxValue = entry.amount;
		}
		
		// avoid dividing by zero when scaling the bars
		if(maxValue == 0) maxValue=1;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(entries.isEmpty()) return;
		
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		// Integer arithmetic: at 480 px wide and 12 entries, columns are 40 px, bars 26 px (2/3)
		// and text 14, which is then raised to the floor of 15.
		int columnWidth = getMeasuredWidth()/entries.size();
		int drawWidth = columnWidth * 2 / 3;
		int txtSize = columnWidth * 4 / 11;
		if(txtSize < 15) txtSize = 15;
		paint.setTextSize(txtSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		int textHeight = textHeight(txtSize);
		
		int maxLength = 0;
		
		for (int i = 0; i < entries.size(); i++) {
			int length = entries.get(i).label.length();
			if(maxLength < length) maxLength = length;
		}
		
		// Reserves one text line per character of the longest label below the baseline, because
		// labels are stacked vertically; two-character labels with a 20 px line height put the
		// baseline 40 px above the bottom.
		int bottomLineHeight = height - maxLength * textHeight;
		// Bars end 5 px above the baseline, leaving a gap between bar bottoms and the line.
		float drawHeight = bottomLineHeight - 5;
		for (int i = 0; i < entries.size(); i++) {
			ChartEntry entry = entries.get(i);
			paint.setColor(Color.rgb(236, 148, 14));
			// Float division, so an amount equal to maxValue gives a full-height bar and a zero
			// amount gives a bar with no height.
			float amountHeight = drawHeight * entry.amount / maxValue;
			// Centres the bar in its column: with 40 px columns and 26 px bars, column 0 spans x 7
			// to 33.
			canvas.drawRect(i*columnWidth + (columnWidth-drawWidth)/2 , drawHeight-amountHeight, i*columnWidth + (columnWidth + drawWidth)/2, drawHeight, paint);
			paint.setColor(Color.rgb(170, 170, 170));
			String label = entry.label;
			// Centres the label column on the width of its first character only, and every
			// character is drawn at that same x.
			float tr = (paint.measureText(label, 0, 1));
			drawVerticalText(canvas, label, i*columnWidth + columnWidth/2 - tr/2, bottomLineHeight);
		}
		// The baseline is drawn last in the label grey with STROKE style; the FILL set at the top
		// of onDraw restores bar filling on the next pass.
		path.reset();
		path.moveTo(0, bottomLineHeight);
		path.lineTo(width, bottomLineHeight);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, paint);
	}
	
	/**
	 * Draws one character per line going down from y, advancing by each character's measured width
	 * instead of the font height. drawText puts the baseline at y + width, so the first character
	 * sits just below the given y.
	 */
	private void drawVerticalText(Canvas canvas, String text, float x, float y){
		int length = text.length();
		
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			float tr = (paint.measureText(text, i, i+1));
			canvas.drawText(new StringBuffer().append(c).toString(), x, y+tr, paint);
			y += tr;
		}
		
	}
	
	/**
	 * Line height for a text size: font top to descent, rounded up, plus 2 px spacing. A fresh
	 * Paint keeps the shared paint's state out of the result.
	 */
	public int textHeight(float txtSize)
	{
	  Paint p = new Paint(); 
	  p.setTextSize(txtSize);
	  Paint.FontMetrics fm = p.getFontMetrics();

	  return (int) Math.ceil(fm.descent - fm.top) + 2;
	}
}
