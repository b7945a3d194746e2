/*
 * Draws a gauge from two bitmaps. The dial is scaled into a square view, and the pointer is drawn
 * with the same matrix but rotated about the view centre by currentValue degrees; two text lines
 * sit below the centre. A background thread, started by every constructor, moves currentValue
 * toward targetValue in growing steps and calls postInvalidate for each frame. Once the pointer
 * arrives, the thread takes nextValue, which setTargetValue writes from any thread, as the new
 * targetValue under the object lock. onMeasure computes the square size and the per-axis scales
 * that onDraw uses. setRunningFlag(false) ends the thread, and setIsSleep(true) pauses it in 1.5 s
 * naps.
 */
package com.privilin.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class DashBoardView extends View implements Runnable {
	/**
	 * Condition of the animation loop; once false, the thread exits after its current pass and
	 * nothing restarts it.
	 */
	private volatile boolean running = true;
	private int size;
	private boolean useMeasuredSize = true;
	/**
	 * Pointer angle in degrees. Only the animation thread writes it, and onDraw reads it on the UI
	 * thread.
	 */
	volatile int currentValue = 0;
	/**
	 * Angle the thread is currently animating toward; nextValue replaces it only after the pointer
	 * reaches it.
	 */
	volatile int targetValue;
	private Bitmap dialBitmap;
	private Bitmap pointerBitmap;
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int pivotX;
	int pivotY;
	private ScaleChangeListener scaleListener;
	/**
	 * Horizontal and vertical factors that map the dial bitmap onto size × size; they differ when
	 * the bitmap is not square.
	 */
	private float scaleX;
	private float scale;
	private String typeText = "总里程";
	private String valueText = "获取中...";
	private boolean showValueText = true;
	private int valueTextColor = Color.rgb(242, 29, 36);
	private int textSize = 13;
	/**
	 * Pause after each thread pass: 0 right after a new value is taken so animation starts at
	 * once, 1000 ms when idle.
	 */
	volatile int delay;
	volatile int nextValue;
	/**
	 * 0 means the value line keeps whatever text size the paint already has.
	 */
	private int valueTextSize = 0;
	public int getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextSize(int valueTextSize) {
		this.valueTextSize = valueTextSize;
		this.invalidate();
	}

	private boolean sleeping = false;
	
	/**
	 * Uses the given bitmaps instead of reading attributes, and still starts the animation thread.
	 */
	public DashBoardView(Context context, Bitmap dialBitmap, Bitmap pointerBitmap) {
		super(context);
		this.dialBitmap = dialBitmap;
		this.pointerBitmap = pointerBitmap;
		startThread(context);
	}
	
	public DashBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}
	
	public DashBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}
	public void setRunningFlag(boolean running) {
		this.running = running;
	}
	
	private void initAttrs(Context context, AttributeSet attrs){
		// Attributes are read by position: 0 dial drawable, 1 pointer drawable, 2 show value text,
		// 3 use measured size, 4 type text.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.dashBoardAttr);
		int dial = array.getResourceId(0, -1);
		int pointer = array.getResourceId(1, -1);
		useMeasuredSize = array.getBoolean(3, false);
		showValueText = array.getBoolean(2, true);
		String typeText = array.getString(4);
		this.typeText  = TextUtils.isEmpty(typeText) ? "" : typeText;
		array.recycle();

		// Decoded here because onMeasure reads dialBitmap's dimensions and fails without it.
		dialBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), dial);
		pointerBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), pointer);
	
		startThread(context);

		float density = context.getResources().getDisplayMetrics().density;
		
		textSize = toPixels(textSize, density);
		
		
	}
	public int toPixels(float value, float density){
		// Rounds to the nearest pixel: 13 at density 1.5 gives 19.5 + 0.5 = 20.
		return (int)(value * density + 0.5f);
	}
	private void startThread(Context context) {
		new Thread(this).start();
	}
	
	/**
	 * Under the lock, pulls targetValue back by 7 (or to 0) and stores the new value in nextValue
	 * for the thread to take up. If the thread is idle at 120, the pointer first drops to 113 and
	 * then moves to the new value.
	 */
	public void setTargetValue(int value) {
		synchronized (this) {
			if(targetValue > 7)
				targetValue -= 7;
			else targetValue = 0;
			this.nextValue = value;
			delay = 0;
		}
	}
	
	public void setTypeText(String text){
		this.typeText = text;
		invalidate();
	}
	
	public void setValueText(String text){
		this.valueText = text;
		invalidate();
	}
	
	public void setValueTxtColor(int color){
		this.valueTextColor = color;
		invalidate();
	}
	
	public void setTextSize(int size){
		this.textSize = size;
		invalidate();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minimumHeight = getSuggestedMinimumHeight();
		int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int measuredHeight = getDefaultSize(minimumHeight, heightMeasureSpec);
		int dialBitmapMaxWidth = dialBitmap.getWidth();
		int dialBitmapMaxHeight = dialBitmap.getHeight();

		// Either branch takes the smaller side so the view is square; measureWidth and
		// measureHeight fall back to bitmap size plus padding when the parent does not fix the
		// size.
		if (!useMeasuredSize) {
			size = Math.min(measuredHeight, measuredWidth);
		}else
			size = Math.min(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
		pivotX = pivotY = size/2;
		// With size 300 and a 600×500 dial, scaleX is 0.5 and scale is 0.6.
		scaleX = size * 1.0f/dialBitmapMaxWidth;
		scale = size * 1.0f/dialBitmapMaxHeight;
		// Only the vertical scale is reported, on every measure pass.
		if(scaleListener != null){
			scaleListener.onScaleChanged(scale);
		}
		setMeasuredDimension(size, size);
		
	}
	private int measureHeight(int measureSpec){
		int size = MeasureSpec.getSize(measureSpec);
		int mode = MeasureSpec.getMode(measureSpec);
		int result = 0;
		// EXACTLY uses the parent size, UNSPECIFIED uses bitmap height plus padding, and AT_MOST
		// uses that same sum capped at the parent size.
		if(mode == MeasureSpec.EXACTLY){
			result = size;
		}else if(mode == MeasureSpec.UNSPECIFIED){
			result = dialBitmap.getHeight() + this.getPaddingTop() + this.getPaddingBottom();
		}else{
			result = Math.min(dialBitmap.getHeight() + this.getPaddingTop() + this.getPaddingBottom(), size);
		}
		System.out.println("Height size:" +size);
		System.out.println("Height mode:" +mode);
		return result;
	}
	private int measureWidth(int measureSpec){
		int size = MeasureSpec.getSize(measureSpec);
		int mode = MeasureSpec.getMode(measureSpec);
		int result = 0;
		if(mode == MeasureSpec.EXACTLY){
			result = size;
		}else if(mode == MeasureSpec.UNSPECIFIED){
			result = dialBitmap.getWidth() + this.getPaddingLeft() + this.getPaddingRight();
		}else{
			result = Math.min(dialBitmap.getWidth() + this.getPaddingLeft() + this.getPaddingRight(), size);
		}
		System.out.println("Width size:" +size);
		System.out.println("Width mode:" +mode);
		return result;
	}
	public void setScaleChangeListener(ScaleChangeListener listener){
		scaleListener = listener;
	}
	public float getScale(){
		return scale;
	}
	public interface ScaleChangeListener{
		public void onScaleChanged(float scale);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int middleW = getWidth()/2;
		int middleH = getHeight()/2;
		
		// Scales the dial to size × size, then shifts it so its centre (pivotX, pivotY) lands on
		// the view centre; the pointer reuses this matrix.
		matrix.reset();
		matrix.postScale(scaleX, scale); 
		matrix.postTranslate(middleW - pivotX, middleH - pivotY);
		canvas.drawBitmap(dialBitmap, matrix, paint);
		// save and restore confine the rotation to the pointer, so the text below stays upright.
		canvas.save();
		canvas.rotate(currentValue, middleW, middleH); // 旋转画布
		canvas.drawBitmap(pointerBitmap, matrix, paint);
		canvas.restore();
		paint.setColor(Color.WHITE);
		if(!TextUtils.isEmpty(typeText)){
			paint.setTextSize(textSize);
			float t = paint.measureText(typeText);
			// Centred horizontally, with its baseline a third of the half-size below centre plus
			// half of textSize.
			canvas.drawText(typeText, middleW - t/2, middleH + pivotY /3 + textSize/2, paint);
		}
		if(valueText != null && showValueText){
			if(valueTextSize > 0) paint.setTextSize(valueTextSize);
			paint.setColor(valueTextColor);
			float s = paint.getTextSize();
			float t = paint.measureText(valueText);
			// Placed one value-text height plus 1 px below the type line.
			canvas.drawText(valueText, middleW - t/2, middleH + pivotY /3 + textSize/2 + s + 1, paint); 
		}
		
	}
	
	public void setIsSleep(boolean sleep){
		this.sleeping = sleep;
	}
	
	@Override
	public void run() {
		while(running){
			// While sleeping, neither animation nor value pickup happens, so setTargetValue calls
			// only update nextValue.
			if(sleeping ){
				try {
					Thread.sleep(1500L);
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}
			if(targetValue != currentValue){
				// Steps downward grow 1, 2, 3…, 50 ms apart, and an overshoot is clamped to the
				// target.
				if(currentValue > targetValue){
					int j =1;
					while(currentValue >= targetValue){
						currentValue -= j;
						j++;
						if(currentValue < targetValue){
							currentValue = targetValue;
							postInvalidate();
							break;
						}else{
							postInvalidate();
							try {
								Thread.sleep(50L);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}else{
					// Going from 0 to 10 produces frames 1, 3, 6 and 10, then a clamped 10 again,
					// because the loop ends only on overshoot.
					int i =1;
					while(currentValue <= targetValue){
						currentValue += i;
						i++;
						if(currentValue > targetValue){
							currentValue = targetValue;
							postInvalidate();
							break;
						}else{
							postInvalidate();
							try {
								Thread.sleep(50L);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				
				
			}
			
			// Picks up a pending value only after the current move completes, so a value set
			// mid-animation waits until the pointer arrives.
			synchronized (this) {
				if(nextValue != targetValue){
					targetValue = nextValue;
					delay = 0;
				}else{
					delay = 1000;
				}
			}
			
			try {
				Thread.sleep(delay);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
