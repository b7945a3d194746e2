/* Stand-in for an obfuscated image loader (not served by any registry): downloaded images kept as files in one
   folder, named by the file-name generator; past the file-count or size limit the oldest files go. */
package com.d.a.a.a.a;

import com.d.a.a.a.b.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class b_2 {
    private final File dir;
    public c_2 names = new c_2();
    public int maxFiles, maxBytes;

    public b_2(File dir) {
        this.dir = dir;
    }

    public File get(String imageUri) {
        File file = new File(dir, names.a(imageUri));
        return file.exists() ? file : null;
    }

    public synchronized void save(String imageUri, byte[] data) throws IOException {
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, names.a(imageUri)))) {
            out.write(data);
        }
        File[] files = dir.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File x, File y) {
                return Long.compare(y.lastModified(), x.lastModified());
            }
        });
        long bytes = 0;
        for (int i = 0; i < files.length; i++) {
            bytes += files[i].length();
            if ((maxFiles > 0 && i >= maxFiles) || (maxBytes > 0 && bytes > maxBytes)) {
                files[i].delete();
            }
        }
    }

    /** Removes the file with this (generated) name. */
    public boolean b(String fileName) {
        return new File(dir, fileName).delete();
    }
}
