/*
 * Full-screen image viewer: it loads the image at the intent extra "picPath" into an ImageView,
 * then lets the user drag it with one finger and pinch-zoom it with two. Every transform builds up
 * in matrix. At the start of each gesture the current matrix is copied into savedMatrix, so each
 * move event rebuilds the transform from that snapshot plus the gesture's offset or scale. After
 * each touch event the matrix is applied to the view, the scale is clamped while pinching, and the
 * image is re-centered or pulled back to the screen edges. onCreate must fill displayMetrics
 * before fitToScreen and centerImage run, since both read it.
 */
package com.privilin.client.activity.subActivity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.util.ImageCache;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class PicScanActivity extends BaseActivity implements View.OnTouchListener {

    ImageView imageView;

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Gesture state: 0 idle, 1 drag, 2 pinch. onTouch sets it and limitScale reads it.
     */
    int touchMode = 0;

    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing taken when the second finger goes down; the current spacing divided by this
     * gives the pinch scale.
     */
    float oldDistance = 1f;

    DisplayMetrics displayMetrics;
    /**
     * Fit-to-screen ratio set by fitToScreen; stays 0 if the ImageView had no drawable when
     * fitToScreen ran.
     */
    float minScale;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.pic_scan_layou);

        String imgPath = getIntent().getStringExtra("picPath");
        imageView = (ImageView) findViewById(R.id.img);

        ImageCache.displayImage(imgPath, imageView, this,new PicScanResultCallback(this),false);
        imageView.setOnTouchListener(this);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // fitToScreen and translateToCenter do nothing when the ImageView has no drawable at the
        // moment they run.
        fitToScreen();
        centerImage();
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        NBSEventTrace.onTouchEvent(view, motionEvent);
        switch(motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(motionEvent.getX(), motionEvent.getY());
                touchMode = 1; // drag
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(motionEvent);
                // A pinch starts only when the fingers are more than 10 px apart, which keeps the
                // divisor in the scale step away from zero; otherwise touchMode keeps its previous
                // value.
                if (spacing(motionEvent) > 10f) {
                    savedMatrix.set(matrix);
                    computeMidPoint(midPoint, motionEvent);
                    touchMode = 2; // pinch
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Starting from the snapshot each time keeps offsets from compounding across
                    // move events; the offset is the total distance from the down point.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(motionEvent.getX() - startPoint.x, motionEvent.getY() - startPoint.y); // create the transformation in the matrix of points
                } else if (touchMode == 2) {
                    float newDist = spacing(motionEvent);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Example: fingers 100 px apart at pointer-down and 150 px now gives scale
                        // 1.5 around the midpoint saved at pointer-down.
                        float scale = newDist / oldDistance; // setting the scaling of the matrix... if scale > 1 means zoom in... if scale < 1 means zoom out
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }

        imageView.setImageMatrix(matrix);
        limitScale();
        return true;
    }

    /**
     * Only during a pinch, MSCALE_X is read as the uniform zoom. Below minScale the matrix becomes
     * a plain scale with no translation, and centering then repositions it. Above 4 it reverts to
     * the snapshot from the gesture's start. Centering runs in every mode.
     */
    private void limitScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        if (touchMode == 2) {
            if(values[Matrix.MSCALE_X] < minScale) matrix.setScale(minScale, minScale);
            if (values[Matrix.MSCALE_X] > 4) matrix.set(savedMatrix);
        }
        centerImage();
    }

    final void fitToScreen() {
        final Drawable drawable = imageView.getDrawable();

        if (drawable != null) {
            // Example: a 1080x1920 screen and a 2160x1920 image give min(0.5, 1.0) = 0.5. The
            // scale is applied only when it is below 1, so small images keep their native size.
            minScale = Math.min((float) displayMetrics.widthPixels / (float) drawable.getIntrinsicWidth(),
                    (float) displayMetrics.heightPixels / (float) drawable.getIntrinsicHeight());
            if (minScale < 1.0) {
                matrix.postScale(minScale, minScale);
            }
        }
    }

    final void centerImage() {
        translateToCenter(true, true);
    }

    /**
     * Maps the drawable's bounds through a copy of matrix to get its on-screen rectangle, then
     * picks a shift per axis. If the image is smaller than the screen, it is centered. Otherwise a
     * gap at the top or left is closed, or else a gap at the bottom or right is closed. Example:
     * height 800, screen 1920, top 100 gives (1920 - 800) / 2 - 100 = 460, moving the top to 560.
     */
    protected void translateToCenter(boolean horizontal, boolean vertical) {
        float verticalPadding = 0, horizontalPadding = 0;
        final Drawable drawable = imageView.getDrawable();

        if (drawable != null) {
            Matrix tempMatrix = new Matrix();
            tempMatrix.set(matrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tempMatrix.mapRect(rect);

            float heightOfImage = rect.height();
            float widthOfImage = rect.width();

            if (vertical) {
                int screenHeight = displayMetrics.heightPixels;

                if (heightOfImage < screenHeight) {
                    verticalPadding = (screenHeight - heightOfImage) / 2 - rect.top;
                } else if (rect.top > 0) {
                    verticalPadding = -rect.top;
                } else if (rect.bottom < screenHeight) {
                    verticalPadding = imageView.getHeight() - rect.bottom;
                }
            }

            if (horizontal) {
                int screenWidth = displayMetrics.widthPixels;

                if (widthOfImage < screenWidth) {
                    horizontalPadding = (screenWidth - widthOfImage) / 2 - rect.left;
                }
                else if (rect.left > 0) {
                    horizontalPadding = -rect.left;
                }
                else if (rect.right < screenWidth) {
                    horizontalPadding = screenWidth - rect.right;
                }
            }
            matrix.postTranslate(horizontalPadding, verticalPadding);
        }
    }
    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /** Calculate the mid point of the first two fingers */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
}
