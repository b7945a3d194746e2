/* Stand-in for the GifView library (not served by any registry): shows a GIF resource, either still on its first
   frame (a(), the cover) or playing (b()), with the platform's Movie decoder; an image that isn't a GIF shows as a
   plain picture. */
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    public enum GifImageType {
        COVER
    }

    private Movie movie;
    private boolean playing;
    private long start;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        if (movie == null || movie.duration() <= 0) {
            movie = null;
            setImageResource(resId);
        }
        requestLayout();
        invalidate();
    }

    public void setGifImageType(GifImageType type) {
    }

    /** Shows the first frame, still. */
    public void a() {
        playing = false;
        invalidate();
    }

    /** Plays the animation. */
    public void b() {
        playing = true;
        start = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (movie == null) {
            super.onMeasure(widthSpec, heightSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthSpec), resolveSize(movie.height(), heightSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        movie.setTime(playing ? (int) ((SystemClock.uptimeMillis() - start) % movie.duration()) : 0);
        movie.draw(canvas, 0, 0);
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
