package com.privilin.client.contactutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privilin.moofun.R;

/**
 * Vertical A-to-Z index with a trailing "#". Each of the 27 letters gets an equal horizontal band,
 * and the selected letter is drawn highlighted. Touches are mapped to a band. When the touched
 * band changes, the listener is called, the optional overlay TextView shows the letter, and the
 * bar redraws. Releasing the touch clears the selection, the background and the overlay.
 */
public class SideBar extends View {
    public static String[] LETTERS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private SideBar.OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is selected. Any value from 0 to 26 indexes LETTERS.
     */
    private int selectedIndex = -1;
    private Paint paint;
    private TextView textView;

    public SideBar(Context context) {
        super(context);
        this.paint = new Paint();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getHeight();
        int width = this.getWidth();
        // Integer division: a height of 540 gives 20 pixels per letter. Pixels left over from the
        // division stay empty at the bottom.
        int letterHeight = height / LETTERS.length;

        for(int index = 0; index < LETTERS.length; ++index) {
            this.paint.setColor(this.getResources().getColor(com.privilin.moofun.R.color.gray));
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setAntiAlias(true);
            this.paint.setTextSize(20.0F);
            if(index == this.selectedIndex) {
                this.paint.setColor(this.getResources().getColor(com.privilin.moofun.R.color.yellow));
                this.paint.setFakeBoldText(true);
            }

            float x = (float)(width / 2) - this.paint.measureText(LETTERS[index]) / 2.0F;
            // The baseline sits at the bottom of each band; for example, index 2 with 20-pixel
            // bands draws at y = 60.
            float y = (float)(index * letterHeight + letterHeight);
            canvas.drawText(LETTERS[index], x, y, this.paint);
            // The reset drops the selected color and fake-bold, so the next letter starts with the
            // default settings again.
            this.paint.reset();
        }

    }

    @SuppressLint({"NewApi"})
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float touchY = event.getY();
        int oldIndex = this.selectedIndex;
        SideBar.OnTouchingLetterChangedListener currentListener = this.listener;
        // Example: a touch at y = 270 on a 540-pixel bar gives 0.5 * 27 = 13.5, which truncates to
        // 13, "N". Touches above or below the bar give an index outside the range, and the range
        // check below ignores them.
        int newIndex = (int)(touchY / (float)this.getHeight() * (float)LETTERS.length);
        switch(action) {
            // 1 is MotionEvent.ACTION_UP. Setting visibility 4 (INVISIBLE) hides the overlay
            // letter.
            case 1:
                this.setBackgroundDrawable(new ColorDrawable(0));
                this.selectedIndex = -1;
                this.invalidate();
                if(this.textView != null) {
                    this.textView.setVisibility(4);
                }
                break;
            // Down, move and every other action show the background at 70% alpha. The listener
            // fires only when the band changes, so sliding within one letter does not call it
            // again.
            default:
                this.setBackgroundResource(R.drawable.aiba_sidebar_background);
                this.setAlpha(0.7F);
                if(oldIndex != newIndex && newIndex >= 0 && newIndex < LETTERS.length) {
                    if(currentListener != null) {
                        currentListener.onTouchingLetterChanged(LETTERS[newIndex]);
                    }

                    if(this.textView != null) {
                        this.textView.setText(LETTERS[newIndex]);
                        // 0 is View.VISIBLE.
                        this.textView.setVisibility(0);
                    }

                    this.selectedIndex = newIndex;
                    this.invalidate();
                }
        }

        // Returning true consumes every event, so this view receives the whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(SideBar.OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
