/*
 * Text span that measures and draws its text with a typeface loaded from app assets. Loaded
 * typefaces are shared through a static cache of up to 12 entries keyed by asset path.
 */
package com.privilin.client.aiba.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

/**
 * 自定义字体
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    /** An <code>LruCache</code> for previously loaded typefaces. */
    private static LruCache<String, Typeface> typefaceCache =
            new LruCache<String, Typeface>(12);

    private Typeface typeface;

    /**
     * Load the {@link Typeface} from the assets, using the cache when possible.
     */
    public CustomTypefaceSpan(Context context, String typefaceName) {
            typeface = typefaceCache.get(typefaceName);

        if (typeface == null) {
            // A cache miss loads the font from assets through the application context; the format
            // call passes the name through unchanged.
            typeface = Typeface.createFromAsset(context.getApplicationContext()
                    .getAssets(), String.format("%s", typefaceName));

            // Cache the loaded Typeface
            typefaceCache.put(typefaceName, typeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        // Measuring and drawing set the same typeface and subpixel flag, so measured widths match
        // the drawn text.
        p.setTypeface(typeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint p) {
        p.setTypeface(typeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

}
