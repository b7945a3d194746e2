/* Stand-in for an obfuscated image loader (not served by any registry): shows an image from a URI (see the
   downloader) in an ImageView. Decoding (BitmapFactory, sampled down to the view's size, else the configured
   largest size) runs on the loader's threads; the result is shown on the main thread unless the view was given
   another URI meanwhile. http images are kept in the disk cache, decoded bitmaps in a memory cache, as the
   display options ask. Used before a configuration is given, it takes the defaults. */
package com.d.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class e_2 {
    private static e_2 instance;
    private f_2.a_2 config;
    private ExecutorService executor;
    private LruCache<String, Bitmap> memory;
    private final Map<ImageView, String> shown = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized e_2 a() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    public synchronized void a(f_2 configuration) {
        if (config != null) {
            return;
        }
        config = configuration.o;
        executor = Executors.newFixedThreadPool(config.threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "image-loader");
                thread.setDaemon(true);
                thread.setPriority(config.priority);
                return thread;
            }
        });
        memory = new LruCache<String, Bitmap>(config.memoryBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /** The disk cache. */
    public com.d.a.a.a.a.b_2 b() {
        return config.diskCache;
    }

    public void a(String uri, ImageView view) {
        a(uri, view, null, null);
    }

    public void a(String uri, ImageView view, c_2 options) {
        a(uri, view, options, null);
    }

    public void a(String uri, ImageView view, com.d.a.b.f.a_2 listener) {
        a(uri, view, null, listener);
    }

    public void a(final String uri, final ImageView view, c_2 displayOptions, final com.d.a.b.f.a_2 listener) {
        if (config == null) {
            a(new f_2.a_2(view.getContext()).a());
        }
        final c_2.a_2 options = (displayOptions != null ? displayOptions : config.options).o;
        if (listener != null) {
            listener.a(uri, view);
        }
        if (TextUtils.isEmpty(uri)) {
            shown.remove(view);
            fail(uri, view, options, listener, new IOException("empty image URI"), options.empty);
            return;
        }
        shown.put(view, uri);
        final String key = config.diskCache.names.a(uri);
        Bitmap cached = options.inMemory ? memory.get(key) : null;
        if (cached != null) {
            show(uri, view, options, listener, cached);
            return;
        }
        if (options.loading != 0) {
            view.setImageResource(options.loading);
        }
        final int width = view.getWidth() > 0 ? view.getWidth() : config.maxWidth;
        final int height = view.getHeight() > 0 ? view.getHeight() : config.maxHeight;
        final boolean sized = view.getWidth() > 0 && view.getHeight() > 0;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = decode(uri, options, width, height, sized);
                    if (options.inMemory) {
                        memory.put(key, bitmap);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            show(uri, view, options, listener, bitmap);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            fail(uri, view, options, listener, e, options.failed);
                        }
                    });
                }
            }
        });
    }

    private boolean current(String uri, ImageView view, com.d.a.b.f.a_2 listener) {
        if (uri.equals(shown.get(view))) {
            shown.remove(view);
            return true;
        }
        if (listener != null) {
            listener.b(uri, view);
        }
        return false;
    }

    private void show(String uri, ImageView view, c_2.a_2 options, com.d.a.b.f.a_2 listener, Bitmap bitmap) {
        if (!current(uri, view, listener)) {
            return;
        }
        if (options.displayer != null) {
            options.displayer.display(bitmap, view);
        } else {
            view.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.a(uri, view, bitmap);
        }
    }

    private void fail(String uri, ImageView view, c_2.a_2 options, com.d.a.b.f.a_2 listener, Throwable cause,
            int image) {
        if (!TextUtils.isEmpty(uri) && !current(uri, view, listener)) {
            return;
        }
        if (image != 0) {
            view.setImageResource(image);
        }
        if (listener != null) {
            listener.a(uri, view, new com.d.a.b.a.b_2(cause));
        }
    }

    private Bitmap decode(String uri, c_2.a_2 options, int width, int height, boolean sized) throws IOException {
        boolean web = uri.startsWith("http://") || uri.startsWith("https://");
        File file = web && options.onDisk ? config.diskCache.get(uri) : null;
        byte[] data = read(file != null ? new FileInputStream(file) : config.downloader.open(uri));
        if (web && options.onDisk && file == null) {
            config.diskCache.save(uri, data);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        decode.inJustDecodeBounds = false;
        decode.inPreferredConfig = options.config;
        decode.inSampleSize = 1;
        while (decode.outWidth / (decode.inSampleSize * 2) >= width
                && decode.outHeight / (decode.inSampleSize * 2) >= height) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        if (sized && options.scale == com.d.a.b.a.d_2.EXACTLY_STRETCHED) {
            float factor = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                    Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
        }
        return bitmap;
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
