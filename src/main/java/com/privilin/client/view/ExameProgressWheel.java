/*
 * Draws a circular progress wheel: a centre bitmap, a faint track arc and a progress arc, with
 * either centred percentage text or a star image in the middle. onMeasure derives the stroke width
 * and inset steps from the smaller inner side. onSizeChanged calls updateBounds, which centres the
 * square by folding the leftover space into the overridden padding fields and then nests each
 * drawing rectangle inside the previous one. Callers drive it with setProgress (0 to 360,
 * notifying the FinishCallback at 360) or with startSpinning, whose animator rotates both arcs
 * until stopSpinning or finishProgress. setResultScore switches the centre from text to a star
 * bitmap.
 */
package com.privilin.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * @className ExameProgressWheel
 * @function 自定义认证进度条
 */
public class ExameProgressWheel extends View {
    /**
     * Last size passed to onSizeChanged; updateBounds centres the square inside these values.
     */
    private int viewHeight = 0;
    private int viewWidth = 0;
    // Sizes (with defaults)
    private int barLength = 315;
    /**
     * Stroke width for rimPaint; it also places trackBounds and shadowBounds half a rim width
     * inside and outside rimBounds.
     */
    private int rimWidth = dpToPx(15);//最外圈宽度
    /**
     * Zero by default, so trackBounds and shadowBounds are offset by half of rimWidth alone.
     */
    private float innerStrokeWidth = dpToPx(0);
    /**
     * Set equal to outerInset in onMeasure and shared by the track and progress paints; it is zero
     * until the first measure.
     */
    private float strokeWidth;//内圈宽度
    /**
     * These fields shadow the View padding, because the getters below return them instead of the
     * framework values. updateBounds rewrites them to centre the square, and they hold 5 dp each
     * until then.
     */
    private int paddingTop = dpToPx(5);
    private int paddingBottom = dpToPx(5);
    private int paddingLeft = dpToPx(5);
    private int paddingRight = dpToPx(5);
    // Colors (with defaults)
    private int barColor = 0xAA000000;
    private int innerRimColor = 0xAA000000;
    private FinishCallback completeListener;
    private int circleColor = Color.TRANSPARENT;
    private int rimColor = 0xAADDDDDD;
    @SuppressWarnings("unused")
    private int textColor = 0xFF000000;
    /**
     * Themed arc colour from initPaints; resetProgress puts it back after stopSpinning has turned
     * progressPaint white.
     */
    private int outerCircleColor;
    // Paints
    private Paint trackPaint = new Paint();//底部进度条画笔
    private Paint progressPaint = new Paint();//上层进度条画笔
    private Paint shadowPaint = new Paint();//阳影画笔
    private Paint rimPaint = new Paint();//进度条圆圈画
    private Paint textPaint = new Paint();
    private Paint innerPaint = new Paint();//内圈画笔
    // Rectangles
    private RectF outerBounds = new RectF();
    private RectF rimBounds = new RectF();
    private RectF contentBounds = new RectF();//底部图片显示矩形
    private RectF innerBounds = new RectF();//内圈矩形
    private RectF textBounds = new RectF();
    private RectF spinBounds = new RectF();
    private RectF shadowBounds = new RectF();//阳影区域
    private RectF trackBounds = new RectF();//底部进度条动画区域
    private RectF resultBounds=new RectF();//分数
    private int spinSpeed = 2;//刷新速度
    private int delayMillis = 100;//延时毫秒数
    /**
     * Derived from the wheel size in onMeasure. rimBounds sits strokeWidth plus insetStep inside
     * spinBounds, and contentBounds sits doubleInsetStep inside rimBounds.
     */
    private float insetStep;
    private float doubleInsetStep;
    /**
     * Gap from the padded square to spinBounds, the rectangle of the outer progress arc.
     */
    private float outerInset;
    /**
     * Half of the centring surplus last added to the padding fields by updateBounds.
     */
    private int padOffX = 0;
    /**
     * Both start at zero, so the first updateBounds subtracts nothing from the starting padding.
     */
    private int padOffY = 0;
    /**
     * Sweep of the progress arcs in degrees; setProgress clamps 360 and above to 360.
     */
    int progress = 0; //当前进度
    /**
     * Driven from 0 to 360 by spinAnimator through setSpinProgress; onDraw turns the two arcs in
     * opposite directions by this amount.
     */
    int spinProgress = 0;//手动进度 转多圈
    boolean spinning = false;//是否正在转动
    private String text = "";//文本
    private String[] textLines = new String[]{};//多行文本
    /**
     * Created lazily in startSpinAnimation and reused afterwards; cancelled on detach and
     * restarted on attach while spinning is true.
     */
    ObjectAnimator spinAnimator;//触发器

    private Bitmap centerBitmap;//中心图片

    /**
     * Clamped to 1..5 in place by getStarImgId, only when the star image is chosen.
     */
    private int resultScore=5;//分数
    private boolean showResult=false;//是否显示分数

    /**
     * Paints get their colours here, but their stroke widths stay unset until onMeasure calls
     * updateStrokeWidths.
     */
    public ExameProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        centerBitmap= NBSBitmapFactoryInstrumentation.decodeResource(getResources(),R.drawable.cicle_center_bg);
    }

    public FinishCallback getComplteListener() {
        return completeListener;
    }

    public void setComplteListener(FinishCallback complteListener) {
        this.completeListener = complteListener;
    }

    /**
     * Safe to call from field initialisers, because Java runs them after the View constructor has
     * stored the context.
     */
    private int dpToPx(int dp) {
        return AppUtils.dipToPx(getContext(), (float) dp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits the wheel into a square of the smaller inner side. The padding getters return this
        // class's fields, which after updateBounds already include padOffX/padOffY, so adding
        // twice the offset back recovers the true padding. Example: a 400 x 300 measure with 10 px
        // padding and no offsets gives size min(380, 280) = 280, outerInset about 10.8, insetStep
        // about 14.4, and a 300 x 300 result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int widthWithoutPadding = width - getPaddingLeft() - getPaddingRight() + 2 * padOffX;
        int heightWithoutPadding = height - getPaddingTop() - getPaddingBottom() + 2 * padOffY;

        int size = Math.min(widthWithoutPadding, heightWithoutPadding);

        outerInset = size * 0.03846154f;
        strokeWidth = outerInset;
        insetStep = size * 0.051282052f;
        doubleInsetStep = 2.0f * insetStep;

        // The paint widths depend on strokeWidth, so they must be refreshed after each measure,
        // before any draw.
        updateStrokeWidths();
        // Padding getters return this class's fields. After updateBounds those fields include the
        // centring offsets, which are taken out here.
        setMeasuredDimension(size + getPaddingLeft() + getPaddingRight() - 2 * padOffX, size + getPaddingTop() + getPaddingBottom() - 2 * padOffY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every rectangle is rebuilt for the new size before the redraw, because onDraw only reads
        // those rectangles.
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateBounds();
        invalidate();
    }

    /**
     * Reads two colours from the current theme style: the progress arc colour and the text colour,
     * each white when the theme leaves it unset. The TypedArray is recycled as soon as both are
     * read.
     */
    private void initPaints() {
        //皮肤
        int mTypeId=AppUtils.getThemeStyle(SysApp.instance);
        TypedArray array=SysApp.instance.obtainStyledAttributes(mTypeId,new int[]{R.attr.exam_outer_circle_color,R.attr.exam_progress_text_color});
        outerCircleColor=array.getColor(0,0xffffffff);
        int textColor2=array.getColor(1, 0xffffffff);

        array.recycle();

        progressPaint.setColor(outerCircleColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // A white track with alpha 44 of 255, so it shows faintly under the progress arc.
        trackPaint.setColor(Color.argb(44, 255, 255, 255));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        // In onDraw shadowPaint draws only the centre bitmap, so this shadow layer belongs to that
        // draw.
        shadowPaint.setShadowLayer(dpToPx(6), 0.0f, 0.0f, Color.argb(255, 32, 165, 234));

        textPaint.setColor(textColor2);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);

        innerPaint.setColor(innerRimColor);
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.STROKE);
    }

    private void updateStrokeWidths() {
        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);
        rimPaint.setStrokeWidth(rimWidth);
        innerPaint.setStrokeWidth(innerStrokeWidth);
    }

    /**
     * Centres a square of the smaller side by splitting the longer side's surplus into halves and
     * adding them to the padding fields. The halves added last time (padOffX/Y) are first taken
     * away, so a repeat call for the same size leaves the padding unchanged. Example: 400 x 300
     * with 10 px padding gives xOff 100, left and right padding of 60, and a 280 px square from x
     * 60 to 340.
     */
    private void updateBounds() {
        int min = Math.min(viewWidth, viewHeight);
        int xOff = viewWidth - min;
        int yOff = viewHeight - min;
        paddingTop = (this.getPaddingTop() - padOffY + (yOff / 2));
        paddingBottom = (this.getPaddingBottom() - padOffY + (yOff / 2));
        paddingLeft = (this.getPaddingLeft() - padOffX + (xOff / 2));
        paddingRight = (this.getPaddingRight() - padOffX + (xOff / 2));
        // Must be stored after the four padding lines, which still need the previous offsets.
        padOffX = xOff / 2;
        padOffY = yOff / 2;

        int width = getWidth();
        int height = getHeight();
        outerBounds = new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);

        spinBounds = new RectF(paddingLeft + outerInset, paddingTop + outerInset, width - paddingRight - outerInset, height - paddingBottom - outerInset);

        // Centres sit strokeWidth plus insetStep apart, and each stroke is strokeWidth wide and
        // centred on its bounds, so insetStep is left clear between the two arcs.
        rimBounds = new RectF(paddingLeft + strokeWidth + (outerInset + insetStep), paddingTop + strokeWidth + (outerInset + insetStep), width - paddingRight - strokeWidth - (outerInset + insetStep), height - paddingBottom - strokeWidth - (outerInset + insetStep));

        contentBounds = new RectF(rimBounds.left + doubleInsetStep, rimBounds.top + doubleInsetStep, rimBounds.right - doubleInsetStep, rimBounds.bottom - doubleInsetStep);
        //分数区域
        float widthOff=contentBounds.width();
        float heightOff=contentBounds.height();
        // The star box keeps 150/180 of the content width and 100/180 of its height, centred.
        // Example: a 180 x 180 content area gives insets of 15 and 40 and a 150 x 100 box.
        float xinset=widthOff/2-widthOff*150/180/2;
        float yinset=heightOff/2-heightOff*100/180/2;

        resultBounds=new RectF(contentBounds.left+xinset,contentBounds.top+yinset,contentBounds.right-xinset,contentBounds.bottom-yinset);

        // Text size scales with the content width: 225 px wide gives 68 px text.
        textPaint.setTextSize(widthOff*68/225);

        // Half the side times (1 - √2/2), about 0.146 of the side, shrinks the content square to
        // the square inscribed in its circle.
        float inset = (float) ((contentBounds.width() / 2) - (contentBounds.width() / 2 * (Math.sqrt(2) / 2)));
        innerBounds = new RectF(contentBounds.left + inset, contentBounds.top + inset, contentBounds.right - inset, contentBounds.bottom - inset);
        float innerWidth=innerBounds.width();

        // Both insets use the width of innerBounds; textBounds keeps the given fractions of that
        // width on each axis, centred.
        xinset=(innerWidth-innerWidth*0.7446808f)/2;
        yinset=(innerWidth-innerWidth*0.29787233f)/2;

        textBounds = new RectF(innerBounds.left + xinset, innerBounds.top + yinset, innerBounds.right - xinset, innerBounds.bottom - yinset);
        // Offsetting rimBounds by half of rimWidth plus half of innerStrokeWidth gives the inner
        // edge (trackBounds) and outer edge (shadowBounds) of a rim stroke drawn on rimBounds.
        trackBounds = new RectF(rimBounds.left + rimWidth / 2.0f + innerStrokeWidth / 2.0f, rimBounds.top + rimWidth / 2.0f + innerStrokeWidth / 2.0f, rimBounds.right - rimWidth / 2.0f - innerStrokeWidth / 2.0f, rimBounds.bottom - rimWidth / 2.0f - innerStrokeWidth / 2.0f);
        shadowBounds = new RectF(rimBounds.left - rimWidth / 2.0f - innerStrokeWidth / 2.0f, rimBounds.top - rimWidth / 2.0f - innerStrokeWidth / 2.0f, rimBounds.right + rimWidth / 2.0f + innerStrokeWidth / 2.0f, rimBounds.bottom + rimWidth / 2.0f + innerStrokeWidth / 2.0f);
    }

    /**
     * Clamps resultScore into 1..5 in place, then looks up the drawable named star_<score> in this
     * package. getIdentifier returns 0 when no such drawable exists. Example: a score of 7 is
     * stored as 5 and resolves star_5.
     */
    private  int getStarImgId(){
        if (resultScore<1)resultScore=1;
        if (resultScore>5)resultScore=5;
        String name="star_"+resultScore;
        return  getResources().getIdentifier(name,"drawable",getContext().getPackageName());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre bitmap is drawn first, so the arcs and the text are painted over it.
        canvas.drawBitmap(centerBitmap, null, contentBounds, shadowPaint);
        // While spinning, both arcs keep the fixed sweep barLength and only their start angles
        // move. The track turns clockwise from -135 with spinProgress, and the progress arc turns
        // the other way from 80 - spinProgress. Example: spinProgress 90 starts the track at -45
        // and the progress arc at -10.
        if (spinning) {
            canvas.drawArc(rimBounds, spinProgress-135, barLength, false, trackPaint);
            canvas.drawArc(spinBounds, -(spinProgress-80), barLength, false, progressPaint);
        } else {
            // Otherwise the sweeps grow with progress: the track clockwise from -135, and the
            // progress arc with a negative sweep from -80. At 360 both are full circles.
            canvas.drawArc(rimBounds, -135, progress, false, trackPaint);
            canvas.drawArc(spinBounds, -80, -progress, false, progressPaint);
        }

        if (!showResult){
            // Half the text height minus the descent gives a baseline that centres the text
            // vertically. Each line of textLines is drawn at the same view-centre position.
            float textHeight = textPaint.descent() - textPaint.ascent();
            float verticalTextOffset = (textHeight / 2) - textPaint.descent();
            for (String line : textLines) {
                float horizontalTextOffset = textPaint.measureText(line) / 2;

                canvas.drawText(line, this.getWidth() / 2 - horizontalTextOffset, this.getHeight() / 2 + verticalTextOffset, textPaint);
            }
        }else{
            // The star bitmap is decoded on every draw while showResult is true; an id of 0 falls
            // back to star_5.
            int imgId=getStarImgId();
            if (imgId==0){
                imgId=R.drawable.star_5;
            }
            Bitmap resultBitmap=NBSBitmapFactoryInstrumentation.decodeResource(getResources(),imgId);
            if (resultBitmap!=null) {
                canvas.drawBitmap(resultBitmap, null, resultBounds, textPaint);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts an animator that onDetachedFromWindow cancelled while the wheel was still
        // spinning.
        if (spinning && spinAnimator != null && !spinAnimator.isStarted()) {
            spinAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (spinAnimator != null) {
            // Cancelling leaves spinning set, which lets onAttachedToWindow restart the animation.
            spinAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public int getSpinProgress() {
        return spinProgress;
    }

    /**
     * The ObjectAnimator calls this setter through the property name "spinProgress", so renaming
     * it breaks the animation. It stores the value without invalidating, so redraws depend on the
     * listener added in startSpinAnimation.
     */
    public void setSpinProgress(int spinProgress) {
        this.spinProgress = spinProgress;
    }

    private void startSpinAnimation() {

        if (spinAnimator == null) {
            // One turn from 0 to 360 at constant speed over 5000 ms, with a repeat count of -1
            // (infinite).
            spinAnimator = ObjectAnimator.ofInt(this, "spinProgress", 0, 360);
            spinAnimator.setDuration(5000);
            spinAnimator.setInterpolator(new LinearInterpolator());
            spinAnimator.setRepeatMode(-1);
            spinAnimator.setRepeatCount(-1);
            // Finally, add a redraw listener...
            spinAnimator.addUpdateListener(new WheelRedrawListener(this));
        }
        // spinProgress is reset before the delayed start is posted, so the first frames begin from
        // angle 0.
        spinProgress = 0;
        postDelayed(new WheelStartRunnable(this), 100L);
    }

    /**
     * Undoes setResultScore and the white colour set by stopSpinning, and shows 0% text again.
     */
    public void resetProgress() {
        progressPaint.setColor(outerCircleColor);
        showResult=false;
        progress = 0;
        setText(0 + "%");
        invalidate();
    }

    /**
     * Turns the progress arc white to mark the stop; toreset only decides whether a redraw is
     * requested right away.
     */
    public void stopSpinning(boolean toreset) {
        spinning = false;
        progressPaint.setColor(Color.WHITE);
        //判断手动认证是否在进行中通过 spinAnimator 动画示遍历对象判断
        if (null != spinAnimator) {
            spinAnimator.end();
        }
        if (toreset) invalidate();
    }

    /**
     * Order matters: resetProgress clears showResult and the text first, then spinning is set so
     * the next draw takes the rotating branch.
     */
    public void startSpinning() {
        resetProgress();
        spinProgress = 0;
        spinning = true;
        startSpinAnimation();
    }

    /**
     * With keeptime false this returns progress over 360, so 180 gives 0.5. With keeptime true,
     * fraction is progress / 36000 and the test reduces to fraction > 0, giving 1.0 for positive
     * progress and 0 otherwise.
     */
    public float getProgressFraction(boolean keeptime) {
        float percent = 1.0f;
        if (keeptime) {
            float fraction = progress / (360 * 100.0f);
            if (!((fraction % 1) + (int) fraction > 0)) {
                percent = 0;
            }
        } else {
            percent = progress / 360.0f;
        }
        return percent;
    }

    public int getMaxPercent() {
        return 100;
    }

    /**
     * keeptime becomes the spinning flag, so passing true draws the rotating arcs instead of the
     * progress sweep. At 360 or more the value is clamped and finishProgress runs, and the text
     * keeps its last value. Below 360 the text shows the rounded percent, so 90 gives 25% and 359
     * gives 100%.
     */
    public void setProgress(int i, boolean keeptime) {
        spinning = keeptime;
        progress = i;
        if (progress >= 360) {
            progress = 360;
            finishProgress();
        } else {
            setText(Math.round(progress / 360f * 100) + "%");
        }
        invalidate();
    }

    public int getMaxProgress() {
        return 360;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stops the animator only when spinning, always clears both spin fields, and calls onFinish
     * when a listener is set. Each setProgress at or above 360 comes here again, so the listener
     * can fire more than once.
     */
    public void finishProgress() {
        if (spinning) {
            stopSpinning(true);
        }
        spinning = false;
        spinProgress = 0;
        if (completeListener != null) {
            completeListener.onFinish();
        }
    }

    /**
     * Splits on newlines into textLines for onDraw; a null text throws a NullPointerException at
     * split.
     */
    public void setText(String text) {
        this.text = text;
        this.textLines = this.text.split("\n");
    }

    public int getBarLength() {
        return barLength;
    }

    /**
     * Takes effect on the next draw, because this setter does not invalidate.
     */
    public void setBarLength(int i) {
        this.barLength = i;
    }

    /**
     * Overrides the framework getter, so every caller, including View itself, gets this field with
     * the centring offset rather than the padding given to setPadding.
     */
    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getRimColor() {
        return rimColor;
    }

    public void setRimColor(int rimColor) {
        // Only stores the value, because rimPaint took its colour once in initPaints.
        this.rimColor = rimColor;
    }

    public Shader getRimShader() {
        return rimPaint.getShader();
    }

    public void setRimShader(Shader shader) {
        this.rimPaint.setShader(shader);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getSpinSpeed() {
        return spinSpeed;
    }

    public void setSpinSpeed(int spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public int getRimWidth() {
        return rimWidth;
    }

    /**
     * Reaches rimPaint at the next onMeasure and the bounds at the next onSizeChanged.
     */
    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * Switches onDraw to the star image. The score is clamped only when that image is chosen, so
     * getResultScore can return an out-of-range value until the next draw. If invalidate throws,
     * postInvalidate is tried, and a second failure is swallowed.
     */
    public void setResultScore(int score){
        showResult=true;
        resultScore=score;
        try {
            invalidate();
        }catch (Exception e){
            try {
                postInvalidate();
            }catch (Exception e1){

            }
        }
    }

    public int getResultScore(){
        return resultScore;
    }
}
