/* Stand-in for an obfuscated image loader (not served by any registry): how one image is shown: placeholder
   images (while loading, for an empty URI, on failure), memory and disk caching, scaling, bitmap config and
   displayer. */
package com.d.a.b;

import android.graphics.Bitmap;

public final class c_2 {
    final a_2 o;

    c_2(a_2 builder) {
        o = builder;
    }

    public static class a_2 {
        int loading, empty, failed;
        boolean inMemory, onDisk;
        com.d.a.b.a.d_2 scale;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        com.d.a.b.c.b_2 displayer;

        /** Shown while loading. */
        public a_2 a(int res) {
            loading = res;
            return this;
        }

        /** Shown for an empty URI. */
        public a_2 b(int res) {
            empty = res;
            return this;
        }

        /** Shown when loading fails. */
        public a_2 c(int res) {
            failed = res;
            return this;
        }

        public a_2 a(boolean cacheInMemory) {
            inMemory = cacheInMemory;
            return this;
        }

        public a_2 b(boolean cacheOnDisk) {
            onDisk = cacheOnDisk;
            return this;
        }

        public a_2 a(com.d.a.b.a.d_2 scaleType) {
            scale = scaleType;
            return this;
        }

        public a_2 a(Bitmap.Config bitmapConfig) {
            config = bitmapConfig;
            return this;
        }

        public a_2 a(com.d.a.b.c.b_2 bitmapDisplayer) {
            displayer = bitmapDisplayer;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
