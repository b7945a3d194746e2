/*
 * Draws a round dashboard with four gauges (temperature, rotation speed, oil level and speed),
 * each shown as a colored arc on one outer ring with rotated ticks and labels, and a center number
 * built from digit bitmaps. Callers pass readings through setValues, which either animates the
 * four properties over one second or sets them at once. Each property setter clamps its input and
 * converts it to an arc sweep; the temperature and oil setters also build label text. onMeasure
 * must run before onDraw because it forces a square size and derives text size, stroke widths and
 * tick sizes from it, and these stay zero until then.
 */
package com.privilin.client.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * drawArc measures angles from 3 o'clock with positive sweeps clockwise, while the tick loops draw
 * every mark at 12 o'clock on a rotated canvas; a tick θ degrees clockwise from the top therefore
 * matches drawArc angle θ − 90.
 */
public class BoardView extends View {
    private Paint arcPaint;
    private final int arcColorNormal = Color.rgb(248, 219, 117);
    /**
     * onDraw switches to this color when tempArc is 52.5 or more, when rotation speed is 6 or
     * more, or when oil is 6 or less; the speed arc never uses it.
     */
    private final int arcColorWarn = Color.rgb(255, 87, 35);

    /**
     * Lies 75° clockwise from the top, where the C label is. onDraw sweeps counterclockwise by
     * tempArc + 1, so the full 61° ends at −75, which is 15° from the top at the H label; a 1°
     * sliver is drawn even when tempArc is 0.
     */
    private float tempArcStart = -14;
    private float tempValue;
    private float tempArc;

    private float rotateSpeedValue;
    /**
     * Starts at 6 o'clock; onDraw sweeps counterclockwise by rotateArc, at most 90°, toward 3
     * o'clock where the rotation label reads 8.
     */
    private float rotateArcStart = 90;


    private float rotateArc;
    /**
     * Upper clamp for rotation speed; this value maps to a 90° sweep, and the warn color starts at
     * three quarters of it, 6.
     */
    private float maxRotateSpeed = 8;

    /**
     * drawArc 105° is 195° from the top, where tick 65 carries the E label; a full 60° sweep ends
     * at 165°, which is 255° from the top, where tick 85 carries the F label.
     */
    private float oilArcStart = 105;
    private float oilValue;
    private float oilArc;


    private float speedValue;
    /**
     * Starts at 9 o'clock, where the "0" label from tick 90 sits, and sweeps clockwise up to 99°,
     * ending 9° past the top.
     */
    private float speedArcStart = 180;
    private float speedArc;

    private float tickCount = 120;
    /**
     * 360 / 120.0 gives 3°, the step of the first tick loop; labels sit at multiples of it, e.g.
     * index 65 lands at 195°.
     */
    float tickAngle = 360 / tickCount;
    private Paint tickPaint;

    private Paint textPaint;
    private float textSize;
    private String unitLabel = "续航里程Km";

    private Paint bitmapPaint;
    /**
     * Its length, 4, is how many characters the box width stands for; a value of n characters gets
     * n/4 of that width.
     */
    private String placeholderText = "0000";
    /**
     * Stays empty until setValues runs; createValueBitmap then builds two blank cells, but
     * displayRect has zero width.
     */
    private String displayValue = "";
    /**
     * Background of the number box, built once from the placeholder and stretched into valueRect
     * on every frame.
     */
    private Bitmap valueBitmap;
    /**
     * These rectangles are reused on every onDraw call, so drawing does not allocate new
     * rectangles.
     */
    private RectF arcRect = new RectF();
    private RectF valueRect = new RectF();
    private RectF displayRect = new RectF();
    private RectF dividerRect1 = new RectF();
    private RectF dividerRect2 = new RectF();
    private RectF dividerRect3 = new RectF();
    private RectF dividerRect4 = new RectF();
    private RectF unitIconRect = new RectF();

    private Paint ringPaint;

    /**
     * onMeasure sets these from the view size. ringInset shrinks the radius and is the ring stroke
     * width; tickOffset is the arc stroke width and also the distance every tick is pushed inward.
     */
    private float ringInset;
    private float tickOffset;
    private float majorTickLength;
    private float minorTickLength;
    private float minorTickWidth;
    private float majorTickWidth;

    /**
     * Decoded once in initView and drawn on every frame.
     */
    Bitmap oilIcon;
    Bitmap waterTempIcon;
    Bitmap dividerIcon;

    /**
     * These labels are drawn at ticks 15 and 70; the underscores stay until the first setter call.
     */
    private String tempText = "_℃";
    private String oilText = "_%";

    public BoardView(Context context) {
        super(context);
        initView();
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Sizes are not known yet, so text size and stroke widths are left to onMeasure.
     */
    protected void initView() {
        setFocusable(true);

        // 获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{
                R.attr.dashborad_value_text_color,
                R.attr.dashborad_value_divider_color
        });
        // Indices 0 and 1 follow the order of the attribute array; when the theme lacks an
        // attribute, the parsed default applies.
        int textColor = typedArray.getColor(0, Color.parseColor("#FDF3F7"));
        int dividerColor = typedArray.getColor(1, Color.parseColor("#ffffff"));
        // The TypedArray must not be read after recycle, so both colors are read first.
        typedArray.recycle();

        Resources resources = getResources();
        oilIcon = NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.board_oil_ico);
        waterTempIcon = NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.board_water_tmp_ico);
        dividerIcon = NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.pan_divider_line);

        // 初始化仪表盘表盘文字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);

        // 画仪表盘线
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(dividerColor);

        // 初始化bitmap画笔
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setColor(Color.WHITE);

        // With placeholder true, every character maps to the same drawable, so "0000" gives four
        // equal cells.
        valueBitmap = createValueBitmap(placeholderText, true);

        // 初始化圆弧画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(arcColorNormal);
        // STROKE makes drawArc paint a band along the circle rather than a filled wedge.
        arcPaint.setStyle(Paint.Style.STROKE);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.argb(155, 255, 255, 255));
        
    }

    /**
     * Multiplies by display density and adds 0.5 before truncating, which rounds positive results;
     * 4 dp at density 2.625 gives 10.5 + 0.5 = 11.
     */
    public int dp2px(Context con, float f) {
        float scale = con.getResources().getDisplayMetrics().density;
        return (int) (f * scale + 0.5f);
    }

    public void setValues(float temp, float rotateSpeed, float oil, float speed,
                          String value, boolean reset) {
        // null, "" and "0" become "--"; '-' matches no digit drawable, so it renders as two blank
        // cells.
        displayValue = value == null
                || value.equals("")
                || value.equals("0")
                ? "--" : value;

        // 动画显示
        if (reset) {
            // Runs from the stored fields to the targets over 1000 ms. The property names resolve
            // to setTempValue and the other setters, so each frame goes through the same clamping
            // and arc math as the direct path. The temperature, rotation and speed start values
            // are already clamped, while oilValue holds the raw previous reading.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("tempValue", tempValue, temp),
                    PropertyValuesHolder.ofFloat("rotateSpeedValue", rotateSpeedValue, rotateSpeed),
                    PropertyValuesHolder.ofFloat("oilValue", oilValue, oil),
                    PropertyValuesHolder.ofFloat("speedValue", speedValue, speed)
            ).setDuration(1000);

            animator.setInterpolator(new LinearInterpolator());
            // BoardRedrawListener receives each animation frame.
            animator.addUpdateListener(new BoardRedrawListener(this));
            animator.start();

        } else {
            // Without animation, the setters update the arcs and labels, and invalidate schedules
            // a single redraw.
            setTempValue(temp);
            setRotateSpeedValue(rotateSpeed);
            setOilValue(oil);
            setSpeedValue(speed);
            invalidate();
        }


    }

    public float getTempValue() {
        return tempValue;
    }

    /**
     * Maps temperature piecewise onto 0–60°, with the first matching branch winning, so a shared
     * boundary such as 113 takes the upper branch. Below 50 the sweep is 0; 50–80 rises to 30;
     * 80–100 stays at 30; 100–113 rises to 52.2; 113–125 rises from 52.5 to 60. Examples: 65 gives
     * 60 × (15/30) / 2 = 15, and 119 gives 7.5 × 6/12 + 52.5 = 56.25.
     */
    public void setTempValue(float tempValue) {
        this.tempValue = tempValue;
        if (tempValue > 125) {
            this.tempValue = 125;
            tempArc = 60;
        } else if (tempValue >= 113 && tempValue <= 125) {
            float base = 60 * 0.875f;
            tempArc = (60 - base) * (tempValue - 113) / 12 + base;
        } else if (tempValue >= 100 && tempValue <= 113) {
            float base = 60 / 2f;
            tempArc = (60 * 0.87f - base) * (tempValue - 100) / 13 + base;
        } else if (tempValue >= 80 && tempValue <= 100) {
            tempArc = 60 / 2f;
        } else if (tempValue <= 80 && tempValue >= 50) {
            tempArc = 60 * ((tempValue - 50) / 30) / 2;
        } else if (tempValue < 50) {
            tempArc = 0;
        }

        // Formats the argument rather than the field, so 130 is stored as 125 but the text comes
        // from 130.
        tempText = AppUtils.formatNumber(tempValue) + "℃";

    }


    public float getRotateSpeedValue() {
        return rotateSpeedValue;
    }

    /**
     * Clamps to 0..8, then scales linearly to 0–90°; e.g. 6 gives 67.5°, which is also where
     * onDraw switches to the warn color.
     */
    public void setRotateSpeedValue(float rotateSpeedValue) {
        this.rotateSpeedValue = rotateSpeedValue;
        if (this.rotateSpeedValue > maxRotateSpeed) {
            this.rotateSpeedValue = maxRotateSpeed;
        } else if (this.rotateSpeedValue < 0) {
            this.rotateSpeedValue = 0;
        }
        rotateArc = (this.rotateSpeedValue / maxRotateSpeed) * 90;
    }

    public float getOilValue() {
        return oilValue;
    }

    /**
     * oilValue keeps the raw reading, which onDraw compares with 6; only the local copy is capped
     * at 50 for the label. At 50 or more the sweep is 60°; from 2 to 50 it scales up from 0; below
     * 2 there is no arc. Examples: 26 gives (24/48) × 60 = 30°, and 80 gives 60° with label "50%";
     * the int cast turns 7.9 into "7%".
     */
    public void setOilValue(float value) {
        this.oilValue = value;
        if (value >= 50) {
            this.oilArc = 0.5f * 120;
            value = 50;
        }else if(value < 50 && value >= 2){
            this.oilArc = ((value - 2) / 48) * 0.5f * 120;
        } else {
            this.oilArc = 0;
        }
        oilText = (int)value + "%";
    }

    public float getSpeedValue() {
        return speedValue;
    }

    /**
     * Clamps to 0..220 and maps linearly onto 99°, i.e. 4.5° per 10, the same spacing as the speed
     * tick ring. For example, 110 gives 49.5°, and 200 gives 90°, which reaches exactly the top
     * where "200" is drawn.
     */
    public void setSpeedValue(float value) {
        this.speedValue = value;
        if (this.speedValue > 220) {
            this.speedValue = 220;
        } else if (value < 0) {
            this.speedValue = 0;
        }
        this.speedArc = (4.5f * 2 + 90) * this.speedValue / 220;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 坐标中心位置
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;

        // For a 570 px view, centerX is 285, ringInset 10 and radius 275, so the inner ring radius
        // is 275 × 238/420 ≈ 155.8.
        float radius = Math.min(centerX, centerY) - ringInset;

        // 内环半径
        float innerRingRadius = radius * 238.0f / 420;

        canvas.drawCircle(centerX, centerY, radius, ringPaint);
        // The arcs lie on a circle ringInset inside the outer ring; at size 570, the 15 px stroke
        // spans 2.5 to 17.5 px inside it.
        canvas.drawCircle(centerX, centerY, innerRingRadius, ringPaint);

        // 外圈圆弧所在的矩形
        arcRect.set(centerX - radius + ringInset, centerY - radius + ringInset,
                centerX + radius - ringInset, centerY + radius - ringInset);

        //温度圆弧
        if (tempArc >= 0.875f * (60)) {
            // tempArc reaches 52.5 only in branches for 113 or more, so the temperature arc turns
            // warn-colored from 113.
            arcPaint.setColor(arcColorWarn);
        } else {
            arcPaint.setColor(arcColorNormal);
        }

        canvas.drawArc(arcRect, tempArcStart, -tempArc - 1, false, arcPaint);

        // 转速
        if (rotateSpeedValue >= maxRotateSpeed * 0.75f) {
            arcPaint.setColor(arcColorWarn);
        } else {
            arcPaint.setColor(arcColorNormal);
        }
        //  右侧第二个，
        canvas.drawArc(arcRect, rotateArcStart, -rotateArc, false, arcPaint);

        //油
        if (oilValue <= 6) {
            arcPaint.setColor(arcColorWarn);
        } else {
            arcPaint.setColor(arcColorNormal);
        }
        //  右侧第三个，
        canvas.drawArc(arcRect, oilArcStart, oilArc, false, arcPaint);

        // 画圆弧,画圆弧的矩形区域，起始角度（x轴的正方向为0度），扫过的角度。是否经过圆心
        // 车速
        arcPaint.setColor(arcColorNormal);
        // The speed arc always uses the normal color.
        canvas.drawArc(arcRect, speedArcStart, speedArc, false, arcPaint);


        // 矩形 事实上面板数据显示的宽度
        float valueViewHeight = innerRingRadius * 2 * 38 / 240;
        // The box is sized from the inner diameter: height 38/240 and width 96/250; at diameter
        // 311.6, that is about 49.3 by 119.7 px.
        float valueViewWidth = innerRingRadius * 2 * 96 / 250;

        // 绘制数据显示容器上方的续航里程文字
        float labelWidth = textPaint.measureText(unitLabel);
        // The baseline is a quarter of the box height above the box top, and the text is centered
        // on its measured width.
        canvas.drawText(unitLabel, centerX - labelWidth / 2, centerY - valueViewHeight / 2 - valueViewHeight / 4, textPaint);

        // 生成里程Bitmap
        Bitmap valueBmp = createValueBitmap(displayValue, false);

        // 绘制里程数容器
        valueRect.set(centerX - valueViewWidth / 2, centerY - valueViewHeight / 2, centerX + valueViewWidth / 2, centerY + valueViewHeight / 2);
        // 根据实际里程值动态计算里程值显示范围
        float valueWidth = displayValue.length() * 1.0f / placeholderText.length() * valueViewWidth;
        // Right-aligned in valueRect, with width in proportion to character count over 4: "123"
        // takes 3/4, "--" takes half, and a five-character value runs past the box's left edge.
        displayRect.set(centerX + valueViewWidth / 2 - valueWidth, centerY - valueViewHeight / 2,
                centerX + valueViewWidth / 2, centerY + valueViewHeight / 2);

        // 绘制数据显示容器
        canvas.drawBitmap(valueBitmap, null, valueRect, null);
        // 绘制动态计算的里程数值
        if (valueBmp != null) {
            canvas.drawBitmap(valueBmp, null, displayRect, null);
        }


        // 画仪表上文字时的起始Y,即Y不变
        float tickYFixed = centerY - radius + textSize;
        // 绘制分隔线
        canvas.save();
        bitmapPaint.setStrokeWidth(minorTickWidth * 2);


        canvas.save();
        // The four dividers sit at 75.6°, 180°, 194° and 269.4° from the top: next to the C label,
        // the rotation 0 at the bottom, the E label, and the speed 0 label. Each rectangle runs
        // from just inside the outer ring to half a major tick outside the inner ring.
        canvas.rotate(tickAngle * 25 + tickAngle / 5, centerX, centerY);
        dividerRect1.set(centerX, centerY - radius + ringInset / 3,
                centerX + minorTickWidth, centerY - innerRingRadius - 0.5f * majorTickLength);
        canvas.drawBitmap(dividerIcon, null, dividerRect1, bitmapPaint);
        canvas.restore();


        canvas.save();
        canvas.rotate(tickAngle * 60, centerX, centerY);
        dividerRect2.set(centerX, centerY - radius + ringInset / 3,
                centerX + minorTickWidth, centerY - innerRingRadius - 0.5f * majorTickLength);
        canvas.drawBitmap(dividerIcon, null, dividerRect2, bitmapPaint);
        canvas.restore();



        canvas.save();
        canvas.rotate(tickAngle * 65 - tickAngle / 3, centerX, centerY);
        dividerRect3.set(centerX, centerY - radius + ringInset / 3,
                centerX + minorTickWidth, centerY - innerRingRadius - 0.5f * majorTickLength);
        canvas.drawBitmap(dividerIcon, null, dividerRect3, bitmapPaint);
        canvas.restore();



        canvas.save();
        canvas.rotate(tickAngle * 90 - tickAngle / 5, centerX, centerY);
        dividerRect4.set(centerX, centerY - radius + ringInset / 3,
                centerX + minorTickWidth, centerY - innerRingRadius - 0.5f * majorTickLength);
        canvas.drawBitmap(dividerIcon, null, dividerRect4, bitmapPaint);
        canvas.restore();


        // 画仪表盘
        for (int i = 0; i < tickCount; i++) {
            float tickLength = minorTickLength;
            if (i == 0) {
                // 保存canvas状态,入栈
                canvas.save();
                // 沿着Y轴移动一段距离
                canvas.translate(0, tickOffset + textSize / 2);
                // 字符串宽度，用于居中
                float w = textPaint.measureText("200");
                // 绕某个点旋转某个角度,旋转
                canvas.rotate(-i * tickAngle, centerX - w / 2, tickYFixed);
                canvas.drawText("200", centerX - w / 2, tickYFixed, textPaint);
                // 出栈
                canvas.restore();

                canvas.save();
                // Stacks "Km/h" 2.3 text sizes below the top, under "200".
                canvas.translate(0, textSize * 2.3f);
                float wd = textPaint.measureText("Km/h");
                canvas.rotate(-i * tickAngle, centerX - wd / 2, tickYFixed);
                canvas.drawText("Km/h", centerX - wd / 2, tickYFixed, textPaint);
                canvas.restore();

            } else if (i == 5) {
                canvas.save();

                // measureText 计算文本的宽度，这里主要是计算"H"的宽度，为了后面居中使用
                float length = textPaint.measureText("H");
                // 逆时针旋转
                float needRotate = -i * tickAngle;
                // 文字的起始点是左下角
                float startX = centerX - length / 2;
                canvas.translate(0, textSize);
                canvas.rotate(needRotate, startX, tickYFixed);
                canvas.translate(0, textSize / 3);
                // 将元素的底部放在原点上
                canvas.drawText("H", startX, tickYFixed, textPaint);

                canvas.restore();
            } else if (i == 15) {

                canvas.save();
                float length = textPaint.measureText(tempText);
                float needRotate = -i * tickAngle;
                float startX = centerX - length / 2;
                // 沿着Y轴移动
                canvas.translate(0, textSize );
                canvas.rotate(needRotate, startX, tickYFixed);
                canvas.translate(0, (float) (length * Math.cos(needRotate)));
                canvas.drawText(tempText, startX, tickYFixed, textPaint);

                canvas.restore();

            } else if (i == 25) {
                canvas.save();
                float length = textPaint.measureText("C");
                float needRotate = -i * tickAngle;
                float startX = centerX - length / 2;

                canvas.save();
                canvas.translate(0, textSize);
                canvas.rotate(needRotate, startX, tickYFixed);

                // The water icon sits left of C, twice the letter width across and one text size
                // tall, ending at the baseline.
                unitIconRect.set(startX - length * 2, tickYFixed - textSize,
                        startX, tickYFixed);
                canvas.drawBitmap(waterTempIcon, null, unitIconRect, bitmapPaint);
                canvas.drawText("C", startX, tickYFixed, textPaint);

                canvas.restore();
                canvas.restore();
            } else if (i == 65) {

                canvas.save();
                float length = textPaint.measureText("E");
                float needRotate = -i * tickAngle;
                float startX = centerX + length;

                canvas.translate(0, textSize / 2);
                canvas.rotate(needRotate, startX, tickYFixed);

                canvas.drawText("E", startX, tickYFixed, textPaint);
                // The oil icon sits above E, one text size tall, spanning two to one text sizes
                // above the baseline.
                unitIconRect.set(startX, tickYFixed - textSize * 2,
                        startX + length, tickYFixed - textSize);
                canvas.drawBitmap(oilIcon, null, unitIconRect, bitmapPaint);

                canvas.restore();
            } else if (i == 70) {
                canvas.save();
                float length = textPaint.measureText(oilText);
                float needRotate = -i * tickAngle;
                canvas.translate(0, textSize);
                canvas.rotate(needRotate, centerX + length, tickYFixed);
                canvas.drawText(oilText, centerX + length, tickYFixed, textPaint);
                canvas.restore();
            } else if (i == 85) {
                canvas.save();

                float length = textPaint.measureText("F");
                float needRotate = -i * tickAngle;
                float startX = centerX - length / 2;
                canvas.translate(0, textSize / 4);
                canvas.rotate(needRotate, startX, tickYFixed);
                canvas.drawText("F", startX, tickYFixed, textPaint);

                canvas.restore();
            } else if (i == 90) {

                canvas.save();
                float length = textPaint.measureText("0");
                float needRotate = -i * tickAngle;
                float startX = centerX - length / 2;
                canvas.translate(0, textSize);
                canvas.rotate(needRotate, startX, tickYFixed);
                canvas.translate(0, -textSize / 2);

                canvas.drawText("0", startX, tickYFixed, textPaint);

                canvas.restore();
            }

            // 保存当前位置到栈
            canvas.save();
            // 沿着Y轴移动位置
            canvas.translate(0, tickOffset);
            // 画刻度

            if (i < 30 || i > 60 && i < 90) {

                if (i % 5 == 0) {
                    tickLength = majorTickLength;

                    tickPaint.setStrokeWidth(majorTickWidth);
                    // 两点连线，很短就是刻度线
                    canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + tickLength, tickPaint);
                } else if (i >= 90) {
                    tickPaint.setStrokeWidth(minorTickWidth);
                    canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + tickLength, tickPaint);
                }

            }
            // 出栈,取消移动效果
            canvas.restore();
            // 绕着中心顺时针旋转（tickAngle）度
            canvas.rotate(tickAngle, centerX, centerY);
        }
        // 出栈
        canvas.restore();

        // 转速那一圈
        float tickAngle2 = 360f / 64;
        canvas.save();

        for (int i = 0; i < 64; i++) {
            float tickLength = minorTickLength;

            // 保存当前位置
            canvas.save();
            // Y轴移动
            canvas.translate(0, tickOffset);

            // 画转速的主要逻辑
            if (i >= 16 && i <= 32) {
                if (i % 2 == 0) {
                    tickLength = majorTickLength;
                    // 需要显示旁边的数字
                    tickPaint.setStrokeWidth(majorTickWidth);
                    // 给出两个点，到底画一条线
                    canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + tickLength, tickPaint);
                    canvas.save();

                    // 画转速的数值
                    String string = (8 - (i/2 - 8)) + "";

                    float length = textPaint.measureText(string);
                    float startX = centerX - length / 2;
                    canvas.translate(0, textSize / 2);
                    canvas.rotate(-i * tickAngle2, startX, tickYFixed);
                    int extraSize = dp2px(this.getContext(), 4.0f);
                    if (i == 32) {
                        canvas.translate(0, length);
                        canvas.drawText(string, startX, tickYFixed, textPaint);
                    } else {
                        // Except for the 0 at the bottom, labels move left by their width minus 4
                        // dp and down by their width.
                        canvas.translate(-length + extraSize, length);
                        canvas.drawText(string,
                                startX,
                                tickYFixed,
                                textPaint);
                    }
                    canvas.restore();
                } else if (i % 1 == 0) {
                    // 细的刻度
                    tickPaint.setStrokeWidth(minorTickWidth);
                    canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + tickLength, tickPaint);
                }

                // 转速单位文本：r/min
                if (i == 32) {
                    canvas.save();
                    float length = textPaint.measureText("r/min");
                    float startX = centerX - length;

                    canvas.translate(-textSize / 3, textSize + majorTickLength * 1.2f);
                    canvas.rotate(-i * tickAngle2, startX + length / 2, tickYFixed - textSize / 3);
                    // This local shadows the field; the paint shrinks by 4 px for "r/min" and is
                    // restored so later labels keep their size.
                    float textSize = textPaint.getTextSize();
                    textPaint.setTextSize(textSize - 4);
                    canvas.drawText("r/min",
                            startX,
                            tickYFixed,
                            textPaint);
                    textPaint.setTextSize(textSize);
                    canvas.restore();
                }
            }

            canvas.restore();

            // 转一格
            canvas.rotate(tickAngle2, centerX, centerY);

        }

        canvas.restore();

        // 车速刻度
        float tickAngle3 = 360f / 80;
        canvas.save();
        for (int i = 0; i < 80; i++) {
            float tickLength = minorTickLength;

            canvas.save();
            canvas.translate(0, tickOffset);

            if (i > 60 || i == 1 || i == 2) {
                if (i % 4 == 0) {
                    tickLength = majorTickLength;

                    tickPaint.setStrokeWidth(majorTickWidth);
                    canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + tickLength, tickPaint);
                    if (i >= 60) {
                        canvas.save();
                        canvas.translate(0, textSize / 4);

                        String string = (i - 60) * 10 + "";
                        // 绘制字符串和旋转起始点的位置有所不同
                        float startX = centerX - textPaint.measureText(string) / 2;
                        // 反向旋转使文字回正
                        canvas.rotate(-i * tickAngle3, startX, tickYFixed);
                        canvas.drawText(string, startX, tickYFixed, textPaint);


                        canvas.restore();
                    }
                } else {
                    tickPaint.setStrokeWidth(minorTickWidth);
                    canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + tickLength, tickPaint);
                }

            }

            canvas.restore();
            canvas.rotate(tickAngle3, centerX, centerY);

        }
        canvas.restore();

    }

    // 把字符串中每个字符对应的数字图片拼接成一张图
    private Bitmap createValueBitmap(String value, boolean placeholder) {
        Bitmap bitmap;
        if (value == null || value.length() == 0) {
            Bitmap[] bitmaps = new Bitmap[2];
            for (int i = 0; i < 2; i++) {
                bitmaps[i] = createDigitBitmap(null, placeholder);
            }
            bitmap = concatBitmaps(bitmaps);
        } else {
            Bitmap[] bitmaps = new Bitmap[value.length()];
            for (int i = 0; i < bitmaps.length; i++) {
                //  字符串的值
                bitmaps[i] = createDigitBitmap(String.valueOf(value.charAt(i)), placeholder);
            }
            bitmap = concatBitmaps(bitmaps);
        }
        return bitmap;
    }

    // 根据字符选择对应的数字图片
    private Bitmap createDigitBitmap(String digit, boolean placeholder) {
        // The placeholder flag overrides the digit. Only '<' and '0'–'9' have their own drawables;
        // null or any other character, such as '-' or '.', falls through to this one.
        int resId = R.drawable.panne_num_none;
        Resources res = getResources();
        if (placeholder) {
            resId = R.drawable.panne_num10;
        } else if (digit != null) {
            if (digit.equals("<")) {
                resId = R.drawable.panne_num_small_than;
            } else {
                if (digit.equals("0")) {
                    resId = R.drawable.panne_num0;
                } else if (digit.equals("1")) {
                    resId = R.drawable.panne_num1;
                } else if (digit.equals("2")) {
                    resId = R.drawable.panne_num2;
                } else if (digit.equals("3")) {
                    resId = R.drawable.panne_num3;
                } else if (digit.equals("4")) {
                    resId = R.drawable.panne_num4;
                } else if (digit.equals("5")) {
                    resId = R.drawable.panne_num5;
                } else if (digit.equals("6")) {
                    resId = R.drawable.panne_num6;
                } else if (digit.equals("7")) {
                    resId = R.drawable.panne_num7;
                } else if (digit.equals("8")) {
                    resId = R.drawable.panne_num8;
                } else if (digit.equals("9")) {
                    resId = R.drawable.panne_num9;
                }

            }
        }
        // 这一步把res转换成bitmap给我们
        return NBSBitmapFactoryInstrumentation.decodeResource(res, resId);
    }

    /**
     * Width is the sum of the widths and height is the tallest height; each piece is centered
     * vertically by integer halving, so heights 40 and 36 put the smaller one at y 2. Every
     * element must be non-null and is recycled right after drawing. A null or empty array returns
     * null.
     */
    private Bitmap concatBitmaps(Bitmap... bitmaps) {
        Bitmap bitmap = null;
        if (bitmaps != null && bitmaps.length != 0) {
            int bWidth = 0;
            int bHeight = 0;
            for (Bitmap bmp : bitmaps) {
                bWidth += bmp.getWidth();
                bHeight = Math.max(bHeight, bmp.getHeight());
            }

            bitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int offsetX = 0;
            for (int i = 0; i < bitmaps.length; i++) {
                Bitmap bmp = bitmaps[i];
                canvas.drawBitmap(bmp, offsetX, (bHeight - bmp.getHeight()) / 2, null);
                offsetX += bmp.getWidth();
                bmp.recycle();
            }
        }

        return bitmap;
    }


    /**
     * Forces a square of the smaller side and scales every size from a 570 px reference: at 570,
     * text is 24, ringInset 10, tickOffset 15, tick widths 4 and 10, and tick lengths 10 and 16.
     * At 200, text is about 8.4.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        int defaultSize = Math.min(width, height);
        setMeasuredDimension(defaultSize, defaultSize);
        textSize = defaultSize * 24.0f / 570;
        textPaint.setTextSize(textSize);
        ringInset = defaultSize * 10.0f / 570;
        tickOffset = defaultSize * 15.0f / 570;

        minorTickWidth = defaultSize * 4.0f / 570;
        majorTickWidth = defaultSize * 10.0f / 570;
        majorTickLength = defaultSize * 16.0f / 570;
        minorTickLength = defaultSize * 10.0f / 570;

        // Stroke widths depend on size, so they are set here rather than in initView.
        arcPaint.setStrokeWidth(tickOffset);
        ringPaint.setStrokeWidth(this.ringInset);

    }

    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // With no size constraint the fallback is 200 px; AT_MOST and EXACTLY both take the given
        // size, so wrap_content fills the space offered.
        if (mode == MeasureSpec.UNSPECIFIED) {
            size = 200;
        }
        return size;
    }

}
