/*
 * Map overlay item whose marker image is redrawn with its title written beneath it. The
 * constructor builds a new bitmap from the supplied marker, which must be a BitmapDrawable. The
 * bitmap is as wide as the wider of the marker and the title and tall enough for both, and it
 * becomes the item's marker. getMarkerHeight then reports the height of that combined image, which
 * InfoOverlay uses to place its popup.
 */
package com.privilin.client.activity.subActivity.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.moofun.R;

public class LabeledOverlayItem extends OverlayItem {

    public LabeledOverlayItem(final Context context, final Drawable marker, final GeoPoint point, final String title,
            final String snippet) {
        super(point, title, snippet);
        // With a null marker no bitmap is built, and the item keeps the marker the base class
        // gives it.
        if (marker != null) {
            final Bitmap bitmap = createLabeledBitmap(context, marker, title);

            if (bitmap != null) {
                setMarker(new BitmapDrawable(null, bitmap));
            } else {
                Log.i("privilin", "bitmap shi null");
            }
        }
    }

    public int getMarkerHeight() {
        final Drawable maker = getMarker();
        return maker != null ? maker.getIntrinsicHeight() : 0;
    }

    public Bitmap createLabeledBitmap(final Context context, final Drawable marker, final String text) {
        final Paint mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        // The text size comes from an integer resource and is taken as pixels by
        // Paint.setTextSize.
        final int textSize = context.getResources().getInteger(R.integer.map_ico_txt_size);
        mPaintText.setTextSize(textSize);

        final Bitmap oldBitmap = drawableToBitmap(marker);
        final float originalWidth = oldBitmap.getWidth();
        final float originalHeight = oldBitmap.getHeight();

        final float textWidth = measureTextWidth(mPaintText, text);
        final float textHeight = measureTextHeight(mPaintText, text);
        // Create a bitmap
        Bitmap newBitmap = null;
        // A 40-pixel-wide marker with a 70-pixel-wide title gives a 70-pixel-wide bitmap. The
        // height is marker height plus text height minus 2, so the text band overlaps the marker
        // by 2 pixels.
        if (originalWidth > textWidth) {
            newBitmap = Bitmap.createBitmap((int) originalWidth, (int) (originalHeight + textHeight - 2),
                    Bitmap.Config.ARGB_8888);
        } else {
             newBitmap = Bitmap.createBitmap((int) textWidth, (int) (originalHeight + textHeight - 2),
             Bitmap.Config.ARGB_8888);
        }

        final Canvas canvas = new Canvas(newBitmap);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(Color.BLACK);

        // Draw the bitmap
        if (originalWidth > textWidth) {
            canvas.drawBitmap(oldBitmap, 0, 0, null);
        } else {
            // When the text is wider, the marker is centred: with widths 70 and 40 it is drawn at
            // x 15.
            canvas.drawBitmap(oldBitmap, textWidth / 2 - originalWidth / 2, 0, null);
        }

        // Draw the title below the marker
        if (text != null && text.length() > 0) {
            // When the marker is wider, the text is centred under it; otherwise the text starts at
            // x 0 and spans the full width.
            final float textX = originalWidth > textWidth ? (originalWidth - textWidth) / 2 : 0;
            // Ascent is negative, so subtracting it puts the baseline one ascent below
            // originalHeight - 2, where the glyph tops then sit.
            canvas.drawText(text, textX, originalHeight - 2 - mPaintText.getFontMetrics().ascent, mPaintText);
        }

        return newBitmap;
    }

    private float measureTextHeight(final Paint textPaint, final String text) {
        final float height = 0;
        if (text != null && text.length() > 0) {
            final Paint.FontMetrics fm = textPaint.getFontMetrics();
            // The height is descent minus ascent, rounded up. Null or empty text measures 0, so no
            // band is added below the marker.
            return (float) Math.ceil(fm.descent - fm.ascent);
        }
        return height;
    }

    public float measureTextWidth(final Paint textPaint, final String text) {
        float width = 0;
        if (text != null && text.length() > 0) {
            width = new TextPaint(textPaint).measureText(text);
        }

        return width;
    }

    public Bitmap drawableToBitmap(final Drawable drawable) {
        // A drawable that is not a BitmapDrawable makes this cast throw.
        final BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }
}
