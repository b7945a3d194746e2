/* Stand-in for an obfuscated image loader (not served by any registry): the loader's configuration: disk cache
   (folder, file names, file-count and size limits), largest decoded size, threads and their priority, memory cache
   size, downloader and default display options. */
package com.d.a.b;

import android.content.Context;

public final class f_2 {
    final a_2 o;

    f_2(a_2 builder) {
        o = builder;
    }

    public static class a_2 {
        final Context context;
        com.d.a.a.a.a.b_2 diskCache;
        com.d.a.a.a.b.c_2 names;
        int fileCount, diskBytes, maxWidth = 480, maxHeight = 800, threads = 3;
        int priority = Thread.NORM_PRIORITY - 2;
        int memoryBytes = (int) (Runtime.getRuntime().maxMemory() / 8);
        com.d.a.b.d.a_2 downloader;
        c_2 options = new c_2.a_2().a();

        public a_2(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public a_2 a(com.d.a.a.a.a.b_2 cache) {
            diskCache = cache;
            return this;
        }

        public a_2 e(int maxFileCount) {
            fileCount = maxFileCount;
            return this;
        }

        public a_2 d(int maxBytes) {
            diskBytes = maxBytes;
            return this;
        }

        public a_2 a(com.d.a.a.a.b.c_2 fileNameGenerator) {
            names = fileNameGenerator;
            return this;
        }

        /** The largest size an image is decoded at when its view has no size yet. */
        public a_2 a(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public a_2 a(int threadPoolSize) {
            threads = threadPoolSize;
            return this;
        }

        public a_2 b(int threadPriority) {
            priority = threadPriority;
            return this;
        }

        public a_2 c(int memoryCacheBytes) {
            memoryBytes = memoryCacheBytes;
            return this;
        }

        public a_2 a(com.d.a.b.d.a_2 imageDownloader) {
            downloader = imageDownloader;
            return this;
        }

        public a_2 a(c_2 defaultOptions) {
            options = defaultOptions;
            return this;
        }

        public f_2 a() {
            if (diskCache == null) {
                diskCache = new com.d.a.a.a.a.b_2(com.d.a.c.g.b(context, "images"));
            }
            if (names != null) {
                diskCache.names = names;
            }
            diskCache.maxFiles = fileCount;
            diskCache.maxBytes = diskBytes;
            if (downloader == null) {
                downloader = new com.d.a.b.d.a_2(context, 5000, 20000);
            }
            return new f_2(this);
        }
    }
}
