/* Stand-in for an obfuscated image loader (not served by any registry): the app's own cache folders. */
package com.d.a.c;

import android.content.Context;

import java.io.File;

public final class g {
    private g() {
    }

    /** A folder of this name under the app's external cache (its internal cache when there is none). */
    public static File b(Context context, String cacheDir) {
        File base = context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), cacheDir);
        dir.mkdirs();
        return dir;
    }
}
