/*
 * Draws a top-down car picture from resource bitmaps: a body image, plus overlay images for each
 * open door and for the lights, chosen from the VehicleStatus passed to setBoardValue. Every
 * constructor decodes the bitmaps. onMeasure works out all target rectangles, so drawing depends
 * on measurement having run. Right-door overlays sit across the body's top edge, left-door
 * overlays across its bottom edge, and the light overlay sits to the left of the body.
 */
package com.privilin.client.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cc.brarano.fault.VehicleStatus;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class CarDoorsView extends View {

	float viewWidth, viewHeight; // 控件的宽高
	float bodyWidth, bodyHeight; // 车体的宽高
	/**
	 * Centre of the view in whole pixels, taken from the computed view size.
	 */
	int centerX, centerY;
	RectF bodyRect; // 车体的图形加载矩形
	RectF lightRect; // 灯的图形加载矩形
	RectF frontRightDoorRect; // 右前门的图形加载矩形
	RectF rearRightDoorRect; // 右后门的图形加载矩形
	RectF rearLeftDoorRect; // 左后门的图形加载矩形
	RectF frontLeftDoorRect; // 左前门的图形加载矩形
	// / 相关运行时对象
	Bitmap doorClosedBitmap;
	Bitmap rightDoorBitmap;
	Bitmap leftDoorBitmap;
	Bitmap lightOpenBitmap;
	Bitmap lightStateBitmap;
	private Paint paint;
	/**
	 * Latest status shown; when null, onDraw creates and keeps an all-closed, lights-off status.
	 */
	VehicleStatus doorState;

	public CarDoorsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		loadBitmaps();
	}

	public CarDoorsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		loadBitmaps();

	}

	public CarDoorsView(Context context) {
		super(context);

		loadBitmaps();
	}

	/**
	 * 加载原始图片
	 */
	protected void loadBitmaps() {
		setFocusable(true);
		Resources res = getResources();
		doorClosedBitmap = NBSBitmapFactoryInstrumentation.decodeResource(res, R.drawable.car_state_door_close_light_close);
		lightStateBitmap = NBSBitmapFactoryInstrumentation.decodeResource(res, R.drawable.ico_carlightstate);
 		rightDoorBitmap = NBSBitmapFactoryInstrumentation.decodeResource(res, R.drawable.ico_carrightdoor);
		leftDoorBitmap = NBSBitmapFactoryInstrumentation.decodeResource(res, R.drawable.ico_carleftdoor);
		lightOpenBitmap = NBSBitmapFactoryInstrumentation.decodeResource(res, R.drawable.car_state_door_close_light_open);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	/**
	 * 设置车门和车灯的状态并重绘
	 * 
	 * @param doorState
	 */
	public void setBoardValue(final VehicleStatus doorState) {
		// Keeps the caller's object and redraws; later changes to that object show only on the
		// next redraw.
		this.doorState = doorState;
		invalidate();
	}
	
	
	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		if (null==doorState){
			doorState = new VehicleStatus();
			doorState.setLightsOn(false);
			doorState.setFrontLeftDoor(false);
			doorState.setRearLeftDoor(false);
			doorState.setFrontRightDoor(false);
			doorState.setRearRightDoor(false);
		}
		paint.setAntiAlias(true);
		// 画车体背景
		if (doorState.getTrunk()) {
			canvas.drawBitmap(lightOpenBitmap, null, bodyRect, paint);
		} else {
			canvas.drawBitmap(doorClosedBitmap, null, bodyRect, paint);
		}
		// 右前门车门
		if (doorState.getFrontRightDoor()) {
			canvas.drawBitmap(rightDoorBitmap, null, frontRightDoorRect, paint);
		}
		// 右后门车门
		if (doorState.getRearRightDoor()) {
			canvas.drawBitmap(rightDoorBitmap, null, rearRightDoorRect, paint);
		}
		//左前门
		if (doorState.getFrontLeftDoor()) {
			canvas.drawBitmap(leftDoorBitmap, null, frontLeftDoorRect, paint);
		}
		// 左后门
		if (doorState.getRearLeftDoor()) {
			canvas.drawBitmap(leftDoorBitmap, null, rearLeftDoorRect, paint);
		}
		//车灯
		if (doorState.getLightsOn()) {
			canvas.drawBitmap(lightStateBitmap,null,lightRect,paint);
		}
	}

	/*
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);  
		// Width is a third of the screen width, whatever the width spec says; height is 70% of the
		// resolved height spec. For example, a 1080-wide screen and a 600 spec give 360 x 420 and
		// a body of 288 x 252.
		int screenWidth = windowManager.getDefaultDisplay().getWidth();  
		int screenHeight = windowManager.getDefaultDisplay().getHeight(); 

		viewHeight = (float) (resolveSize(heightMeasureSpec) * 0.7);
		viewWidth =   screenWidth /3;
		bodyHeight = (float) (viewHeight * 0.6);
		bodyWidth = (float) (viewWidth * 0.8);

		centerX = (int) viewWidth / 2;
		centerY = (int) viewHeight / 2;
		// Door overlays are square, 17% of bodyWidth per side, with their left edges at 51.5%
		// (front) and 67.5% (rear) of bodyWidth from the view's left edge. A bodyWidth of 288
		// gives 49-pixel doors at x 148.3 and 194.4.
		float rightFrontleft = bodyWidth * 0.515f;
		float rightAfterleft = bodyWidth * 0.675f;
		float rearDoorWidth = bodyWidth * 0.17f;
		float rearDoorHeight = bodyWidth * 0.17f;

		bodyRect = new RectF(centerX - bodyWidth / 2, centerY - bodyHeight / 2,
				centerX + bodyWidth / 2, centerY + bodyHeight / 2);

		// A strip 20% of bodyWidth wide, ending at the body's left edge, covering the middle 60%
		// of the body's height.
		lightRect = new RectF((float) (centerX - bodyWidth / 2 - bodyWidth * 0.2),
				(float) (centerY - bodyHeight / 2 * 0.6), centerX - bodyWidth / 2,
				(float) (centerY +  bodyHeight / 2 * 0.6));

		float leftFrontleft = (float) (bodyHeight * 0.3);
		// 右前门
		frontRightDoorRect = new RectF(rightFrontleft, centerY - bodyHeight / 2
				- rearDoorHeight, rightFrontleft + rearDoorWidth,
				(float) (centerY - bodyHeight / 2 + bodyHeight *0.07));

		// 右后门
		rearRightDoorRect = new RectF(rightAfterleft, centerY - bodyHeight / 2
				- rearDoorHeight, rightAfterleft + rearDoorWidth,
				(float) (centerY - bodyHeight / 2 + bodyHeight * 0.07));

		// 左前门
		frontLeftDoorRect = new RectF(rightFrontleft, (float) (centerY
				+ bodyHeight / 2 - bodyHeight * 0.07), rightFrontleft
				+ rearDoorWidth, centerY + bodyHeight / 2 + rearDoorHeight);

		// 左后门
		rearLeftDoorRect = new RectF(rightAfterleft, (float) (centerY
				+ bodyHeight / 2 - bodyHeight * 0.07), rearDoorWidth
				+ rightAfterleft, rearDoorHeight + (centerY + bodyHeight / 2));

		// The size computed above is reported as the measured size, in place of the specs.
		setMeasuredDimension((int) viewWidth, (int) viewHeight);
	}

	/**
	 * Spec mode UNSPECIFIED gives 200; EXACTLY and AT_MOST both give the spec size.
	 */
	private int resolveSize(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			int INITIAL_WIDTH = 200;
			result = INITIAL_WIDTH;
			break;
		case MeasureSpec.EXACTLY:
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		}
		return result;
	}
}
