/*
 * Draws a ring with two centred texts: a type label above a horizontal line through the centre,
 * and a coloured value below it. The colour and both starting texts come from XML attributes.
 * onMeasure forces a square of the smaller available side and derives the radius. onDraw sizes
 * both texts from that radius so they scale with the view.
 */
package com.privilin.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.privilin.moofun.R;

/**
 * ClassName:OilRingView
 * Function: 自定加油记录进度条
 */
public class OilRingView extends View {

    /**
     * Ring stroke width in pixels, and also the gap that onMeasure leaves between the ring and the
     * view edge.
     */
    int ringWidth = 5;
    int ringColor;
    int typeTextColor = Color.rgb(136, 137, 137);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String typeText = "";
    private String valueText = "";
    private int valueTxtColor = Color.rgb(242, 29, 36);
    /**
     * Set in onMeasure to half the square side minus ringWidth using integer division, so a 200 px
     * side gives 95.
     */
    float radius;
    public OilRingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);

    }

    public OilRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

    }

    /**
     * Attributes are read by index: 0 is the ring colour with an RGB default, 1 the type text, 2
     * the value text. Missing texts become empty strings, so measureText and drawText get non-null
     * values.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray atributes = context.obtainStyledAttributes(attrs, R.styleable.ringViewAttr);
        ringColor = atributes.getColor(0, Color.rgb(1, 173, 253));
        String text = atributes.getString(1);
        typeText = text == null ? "" : text;
        text = atributes.getString(2);
        valueText = text == null ? "" : text;
        atributes.recycle();
        paint.setStyle(Paint.Style.STROKE);
        // onDraw sets the style itself and resets the paint before setting text sizes, so both
        // values here are overwritten before use.
        paint.setTextSize(ringWidth);
    }

    /**
     * 设置类型文字
     *
     * @param typeText void
     */
    public void setTypeText(String typeText) {
        // Unlike setValueText, this stores null as is.
        this.typeText = typeText;
        invalidate();
    }

    /**
     * 设置现在文字
     *
     * @param valueText void
     */
    public void setValueText(String valueText) {
        // A null value is ignored and the old text kept.
        if (valueText != null) {
            this.valueText = valueText;
            invalidate();
        }
    }

    /**
     * 获取值文字str
     *
     * @return String
     */
    public String getValueText() {
        return valueText;
    }

    /**
     * 设置值文字颜色
     *
     * @param valueTxtColor void
     */
    public void setValueTxtColor(int valueTxtColor) {
        this.valueTxtColor = valueTxtColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size under AT_MOST and EXACTLY and the suggested minimum
        // otherwise; the smaller of the two results becomes both sides of a square.
        int width = getSuggestedMinimumHeight();
        int height = getSuggestedMinimumWidth();
        int widthsize = getDefaultSize(height, widthMeasureSpec);
        int heightsize = getDefaultSize(width, heightMeasureSpec);

        width = widthsize < heightsize ? widthsize : heightsize;

        radius = width / 2 - ringWidth;
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2;// 获取圆心的x坐标
        int centreY = getHeight() / 2;// 获取圆心的y坐标

        // 画圆
        paint.setColor(ringColor);// 设置环的颜色
        paint.setStrokeWidth(ringWidth); // 设置环的宽度
        paint.setStyle(Paint.Style.STROKE);// 设置空心
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centreY, radius, paint);// 画处圆环
        // 恢复paint
        paint.reset();

        // 写类型
        paint.setAntiAlias(true);
        paint.setColor(typeTextColor);
        // The type text is 3/5 of the radius with its baseline 2 px above the centre, and the
        // value text is a third of the radius with its baseline one text size plus 2 px below.
        // Example: radius 95 gives sizes 57 and about 31.7.
        float textSize = radius * 3 / 5;
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(typeText);// 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        canvas.drawText(typeText, centre - textWidth / 2, centreY - 2, paint);// 画类型
        // The divider runs along the centre line, 4 px plus ringWidth in from each side, in the
        // type text colour.
        canvas.drawLine(ringWidth + 4, centreY, centre * 2 - 4 - ringWidth, centreY, paint);
        // 写当前值
        textSize = radius / 3;
        paint.setColor(valueTxtColor);
        paint.setTextSize(textSize);
        textWidth = paint.measureText(valueText);
        canvas.drawText(valueText, centre - textWidth / 2, centreY + 2 + textSize, paint);
    }

}
