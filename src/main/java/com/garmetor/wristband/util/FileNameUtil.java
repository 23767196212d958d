package com.garmetor.wristband.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a URL into a name that is safe as a file name.
 */
public class FileNameUtil {

    /**
     * The MD5 of the URL as 32 hex digits, so one URL always gives one name.
     */
    public static String encodeUrl(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(32);
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
