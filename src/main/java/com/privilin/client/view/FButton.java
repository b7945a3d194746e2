/*
 * Button with a raised flat look whose background has two rounded-rectangle layers, so the bottom
 * layer shows as a shadow strip shadowHeight tall under the face. Defaults come from resources and
 * are then overridden by XML attributes. refreshState builds the normal and pressed drawables,
 * derives a darker shadow colour unless one was set, and pads the text clear of the shadow. The
 * touch listener swaps the drawables and padding on press and release so the face appears to sink,
 * and returns false so normal click handling still runs.
 */
package com.privilin.client.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class FButton extends Button implements View.OnTouchListener {

    private boolean shadowEnabled = true;
    private int buttonColor;
    private int shadowColor;
    /**
     * Height in pixels that the face is raised over the shadow strip; it is also added to the top
     * and bottom padding so the text stays over the face.
     */
    private int shadowHeight;
    private int cornerRadius;

    /**
     * Padding from XML without the shadow offsets; each setPadding call in this class rebuilds the
     * padding from these fields.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    /**
     * Built by refreshState and null before then; applyBackground ignores null, so an early touch
     * changes only the padding.
     */
    private Drawable pressedBackground;
    private Drawable normalBackground;
    /**
     * Set once a shadow colour comes from XML or setShadowColor, which stops refreshState from
     * replacing it with the derived colour.
     */
    boolean shadowColorSet=false;

    /**
     * No attributes are read here, so the padding fields stay 0, and refreshState is not called.
     * The custom background appears only after the first setter call.
     */
    public FButton(Context context) {
        super(context);
        initDefaults();
        setOnTouchListener(this);
    }

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
        readAttributes(context, attrs);
        setOnTouchListener(this);
    }

    public FButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
        readAttributes(context, attrs);
        setOnTouchListener(this);
    }

    /**
     * Runs after the constructor has read the defaults and the attributes, so both backgrounds are
     * built from final values.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshState();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
		NBSEventTrace.onTouchEvent(v, e);
    	
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            applyBackground(pressedBackground);
            // there's no gravity to pull the button up so we need to write
            // to the padding to keep the text in place
            setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom);
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_OUTSIDE:
            applyBackground(normalBackground);
            // return the button to its elevated state
            setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom + shadowHeight);
            break;
        // A move restores the raised look only when the touch point, shifted three shadow heights
        // both up and down, lies outside the visible rect both times. Example: with shadowHeight 4
        // and a visible rect spanning y 0..100, the button stays pressed down to y = 111.
        case MotionEvent.ACTION_MOVE:
        	Rect rect = new Rect();
        	v.getLocalVisibleRect(rect);
        	if(!(
    				rect.contains((int)e.getX(), (int)e.getY()+shadowHeight*3) || rect.contains((int)e.getX(), (int)e.getY()-shadowHeight*3))){
        				applyBackground(normalBackground);
        				setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom + shadowHeight);
        	}
        	break;
        }
        // Returning false leaves the event unconsumed, so the button's own press and click
        // handling still runs.
        return false;
    }

    /**
     * Resource defaults; readAttributes replaces any of them that XML sets.
     */
    private void initDefaults() {
        shadowEnabled=true;
        Resources res = getResources();
        if (res != null) {
            buttonColor = res.getColor(R.color.fbutton_default_color);
            shadowColor = res.getColor(R.color.fbutton_default_shadow_color);
            shadowHeight = res.getDimensionPixelSize(R.dimen.fbutton_default_shadow_height);
            cornerRadius = res.getDimensionPixelSize(R.dimen.fbutton_default_conner_radius);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FButton);
        if (a != null) {
            final int N = a.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                // indices into R.styleable.FButton
                if (attr == 0) {
                	shadowEnabled = a.getBoolean(attr, true);
                } else if (attr == 1) {
                    buttonColor = a.getColor(attr, R.color.fbutton_default_color);
                } else if (attr == 2) {
                    shadowColor = a.getColor(attr, R.color.fbutton_default_shadow_color);
                    shadowColorSet=true;
                } else if (attr == 3) {
                    shadowHeight = a.getDimensionPixelSize(attr, R.dimen.fbutton_default_shadow_height);
                } else if (attr == 4) {
                    cornerRadius = a.getDimensionPixelSize(attr, R.dimen.fbutton_default_conner_radius);
                }
            }
            a.recycle();
            
            // Padding is read from the standard android attributes in two passes and stored, so
            // the saved values exclude the shadow offsets added later.
            a = context.obtainStyledAttributes(attrs, new int[] {
                android.R.attr.paddingLeft, android.R.attr.paddingRight,
            });
            if (a != null) {
                paddingLeft = a.getDimensionPixelSize(0, 0);
                paddingRight = a.getDimensionPixelSize(1, 0);
                a.recycle();
                a = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.paddingTop, android.R.attr.paddingBottom,
                });
                if (a != null) {
                    paddingTop = a.getDimensionPixelSize(0, 0);
                    paddingBottom = a.getDimensionPixelSize(1, 0);
                    a.recycle();
                }
            }
        }
    }

	/**
	 * Called by every setter; it recomputes both backgrounds and reapplies the normal one with
	 * padding. The derived shadow keeps hue and saturation at 80% of the brightness, so a value of
	 * 1.0 becomes 0.8.
	 */
	public void refreshState() {
        float[] hsv = new float[3];
        Color.colorToHSV(buttonColor, hsv);
        hsv[2] *= 0.8f;
        if(!shadowColorSet)
        shadowColor = Color.HSVToColor(hsv);
        // With the shadow off, the height is forced to 0 so both layers fill the bounds, and
        // pressing shows the shadow colour instead of moving the face.
        if(shadowEnabled){
	        pressedBackground = createButtonDrawable(cornerRadius, 0, buttonColor);
	        normalBackground = createButtonDrawable(cornerRadius, buttonColor, shadowColor);
	    }else{
            shadowHeight=0;
	    	pressedBackground = createButtonDrawable(cornerRadius, shadowColor, 0);
	        normalBackground = createButtonDrawable(cornerRadius, buttonColor,0);
	    }
        applyBackground(normalBackground);
        setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom + shadowHeight);
    }

    /**
     * Uses setBackground from Jelly Bean onwards and the older setBackgroundDrawable before that.
     */
    private void applyBackground(Drawable background) {
        if (background != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(background);
            } else {
                setBackgroundDrawable(background);
            }
        }
    }

    @SuppressWarnings("deprecation")
	private LayerDrawable createButtonDrawable(int cornerRadius, int topColor, int bottomColor) {
        // Eight radii, an x and a y value for each of the four corners, all the same.
        float[] topRad = new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius };
        RoundRectShape topRect = new RoundRectShape(topRad, null, null);
        ShapeDrawable topShape = new ShapeDrawable(topRect);
        topShape.getPaint().setColor(topColor);
        RoundRectShape bottomRect = new RoundRectShape(topRad, null, null);
        ShapeDrawable bottomShape = new ShapeDrawable(bottomRect);
        bottomShape.getPaint().setColor(bottomColor);
        Drawable[] drawables = new Drawable[] { bottomShape, topShape };
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        if(shadowEnabled&&topColor!=0){
	        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        }
        else{
        	layerDrawable.setLayerInset(0, 0, shadowHeight, 0, 0);
        }
        layerDrawable.setLayerInset(1, 0, 0, 0, shadowHeight);
        return layerDrawable;
    }

    /**
     * This also zeroes shadowHeight through setShadowHeight, so refreshState runs twice, and
     * re-enabling the shadow leaves no height until setShadowHeight is called.
     */
    public void setShadowEnabled(boolean enabled){
    	shadowEnabled = enabled;
    	setShadowHeight(0);
    	refreshState();
    }
    
    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        refreshState();
    }

    /**
     * Marking the colour as explicit keeps it through later setButtonColor calls.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        shadowColorSet=true;
        refreshState();
    }

    public void setShadowHeight(int shadowHeight) {
        this.shadowHeight = shadowHeight;
        refreshState();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        refreshState();
    }
    
    public int getButtonColor() {
        return buttonColor;
    }

    /**
     * Overrides TextView's text-shadow colour getter, so it returns the button's shadow colour
     * instead.
     */
    @Override
    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowHeight() {
        return shadowHeight;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
