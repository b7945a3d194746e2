/* Stand-in for the Qiniu upload SDK (not served by any registry): the file is stored on this machine, in the
   folder named by the system property "qiniu.upload.dir" (else "qiniu" under java.io.tmpdir, the app's cache on a
   device), under its key; with no key given, the key is the SHA-1 of its content. The handler gets status 200 and
   {"key", "hash"}, or -1 with the error and no body when the file can't be read or stored. */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class UploadManager {

    public static File folder() {
        return new File(System.getProperty("qiniu.upload.dir", System.getProperty("java.io.tmpdir") + "/qiniu"));
    }

    public void put(final File file, final String key, String token, final UpCompletionHandler handler,
            Object options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String stored = key;
                ResponseInfo info;
                JSONObject response = null;
                try {
                    byte[] data = read(file);
                    StringBuilder hash = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                        hash.append(String.format("%02x", b));
                    }
                    if (stored == null) {
                        stored = hash.toString();
                    }
                    File target = new File(folder(), stored);
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        out.write(data);
                    }
                    response = new JSONObject().put("key", stored).put("hash", hash.toString());
                    info = new ResponseInfo(200, null);
                } catch (Exception e) {
                    info = new ResponseInfo(-1, String.valueOf(e));
                }
                final String doneKey = stored;
                final ResponseInfo doneInfo = info;
                final JSONObject doneResponse = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(doneKey, doneInfo, doneResponse);
                    }
                });
            }
        }).start();
    }

    private static byte[] read(File file) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
