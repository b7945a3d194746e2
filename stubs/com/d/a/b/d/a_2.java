/* Stand-in for an obfuscated image loader (not served by any registry): opens an image URI: http(s) (with the
   given timeouts), file://, content://, assets:// or drawable:// (a resource id). */
package com.d.a.b.d;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {
    private final Context context;
    private final int connectTimeout, readTimeout;

    public a_2(Context context, int connectTimeout, int readTimeout) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public InputStream open(String uri) throws IOException {
        String scheme = Uri.parse(uri).getScheme();
        String rest = uri.substring(uri.indexOf("://") + 3);
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            return connection.getInputStream();
        } else if ("file".equals(scheme)) {
            return new FileInputStream(rest);
        } else if ("content".equals(scheme)) {
            return context.getContentResolver().openInputStream(Uri.parse(uri));
        } else if ("assets".equals(scheme)) {
            return context.getAssets().open(rest);
        } else if ("drawable".equals(scheme)) {
            return context.getResources().openRawResource(Integer.parseInt(rest));
        }
        throw new IOException("unsupported image URI: " + uri);
    }
}
