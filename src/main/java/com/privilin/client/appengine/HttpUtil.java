package com.privilin.client.appengine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls of the older API; run them off the main thread. Each returns the reply's text,
 * or "" when no reply came.
 */
public class HttpUtil {
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Posts a JSON body; a null content type means JSON in UTF-8.
     */
    public static String httpPostEncrypted(String url, String body, String contentType) {
        return send(url, body, contentType == null ? "application/json;charset=UTF-8" : contentType);
    }

    public static String httpGet(String url) {
        return send(url, null, null);
    }

    /**
     * A GET when body is null, else a POST of body with the content type.
     */
    public static String send(String url, String body, String contentType) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
