package com.alipay.b.a.a.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the log uploader.
 */
public final class b {
    private b() {
    }

    /** The text of the file name in the folder dir, "" when it can't be read. */
    public static String a(String dir, String name) {
        try {
            InputStream in = new FileInputStream(new File(dir, name));
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }
}
