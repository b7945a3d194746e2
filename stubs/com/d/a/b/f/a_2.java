/* Stand-in for an obfuscated image loader (not served by any registry): told on the main thread how a load goes:
   started, failed, done (the bitmap), cancelled (the view was given another image first). */
package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {
    void a(String imageUri, View view);

    void a(String imageUri, View view, com.d.a.b.a.b_2 failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);
}
