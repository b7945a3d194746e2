/* Stand-in for an obfuscated image loader (not served by any registry): shows a bitmap with rounded corners
   (the served support library's RoundedBitmapDrawable). */
package com.d.a.b.c;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

public class b_2 {
    private final int radius;

    public b_2(int radius) {
        this.radius = radius;
    }

    public void display(android.graphics.Bitmap bitmap, ImageView view) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
        drawable.setCornerRadius(Math.min(radius, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f));
        view.setImageDrawable(drawable);
    }
}
