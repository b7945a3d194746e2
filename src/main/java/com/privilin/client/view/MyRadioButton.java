/*
 * Radio button that keeps its own button drawable and draws it centred horizontally, on top of
 * what the base class draws. State changes are passed on to that drawable. Vertical placement
 * follows bottom or centre gravity, and the top otherwise.
 */
package com.privilin.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton {
	private Drawable buttonDrawable;
	private int buttonDrawableRes;
    private Context context;

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}


	public MyRadioButton(Context context) {
		super(context);
		this.context = context;
	}
	@Override
	public void setButtonDrawable(int resid) {
		// The id is resolved again only for 0 or a new id; repeating the current id does nothing.
		if (resid == 0 || resid != buttonDrawableRes) {
			buttonDrawableRes = resid;
			Drawable d = null;
			if (buttonDrawableRes != 0) {
				d = getResources().getDrawable(buttonDrawableRes);
			}
			setButtonDrawable(d);
		}
	}

	@Override
	public void setButtonDrawable(Drawable d) {
		// A null drawable is ignored and the previous one stays. The drawable is not passed to the
		// base class, so only onDraw below draws it.
		if (d != null) {
			if (buttonDrawable != null) {
				buttonDrawable.setCallback(null);
				unscheduleDrawable(buttonDrawable);
			}
			d.setCallback(this);
			d.setState(getDrawableState());
			d.setVisible(getVisibility() == VISIBLE, false);
			buttonDrawable = d;
			buttonDrawable.setState(null);
			// The minimum height follows the drawable so it fits vertically.
			setMinHeight(buttonDrawable.getIntrinsicHeight());
		}
		refreshDrawableState();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// The base class updates only its own button drawable, not this one.
		if (buttonDrawable != null) {
			buttonDrawable.setState(getDrawableState());
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final Drawable buttonDrawable = this.buttonDrawable;
		if (buttonDrawable != null) {
			final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			final int height = buttonDrawable.getIntrinsicHeight();
			final int weight=buttonDrawable.getIntrinsicWidth();

			// Any vertical gravity other than bottom or centre draws at the top (y = 0).
			int y = 0;
			switch (verticalGravity) {
			case Gravity.BOTTOM:
				y = getHeight() - height;
				break;
			case Gravity.CENTER_VERTICAL:
				y = (getHeight() - height) / 2;
				break;
			}
			// drawable is centred horizontally
			int x=(getWidth()-weight)/2;
			buttonDrawable.setBounds(x, y,x+weight, y + height);
			buttonDrawable.draw(canvas);
		}
	}
}
