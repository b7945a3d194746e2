/* Stand-in for the PhotoView library's obfuscated attacher (not served by any registry): on its ImageView a tap
   reaches the view-tap listener (with the tap's position) and a pinch zooms the image (1x to 3x) until a() lets go. */
package uk.co.senab.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class d_2 {
    public interface f {
        void a(View view, float x, float y);
    }

    private final ImageView view;
    private f tapListener;

    public d_2(final ImageView view) {
        this.view = view;
        final GestureDetector taps = new GestureDetector(view.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (tapListener != null) {
                            tapListener.a(view, e.getX(), e.getY());
                        }
                        return true;
                    }
                });
        final ScaleGestureDetector pinch = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = Math.max(1f, Math.min(3f, view.getScaleX() * detector.getScaleFactor()));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        return true;
                    }
                });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pinch.onTouchEvent(event);
                taps.onTouchEvent(event);
                return true;
            }
        });
    }

    public void a(f listener) {
        tapListener = listener;
    }

    /** Lets go of the view: no more taps or zooming. */
    public void a() {
        view.setOnTouchListener(null);
        tapListener = null;
    }
}
