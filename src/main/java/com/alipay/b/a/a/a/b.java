package com.alipay.b.a.a.a;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers of the log uploader.
 */
public final class b {
    private b() {
    }

    /** The text of the file name in the folder dir, "" when it can't be read. */
    public static String a(String dir, String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
