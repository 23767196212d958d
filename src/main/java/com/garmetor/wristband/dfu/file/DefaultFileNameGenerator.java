/*
 * Builds a local file name from the encoded full URL plus the extension of its last path segment.
 */
package com.garmetor.wristband.dfu.file;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garmetor.wristband.util.FileNameUtil;

/**
 * 使用url和后缀作为文件名
 *
 */

public class DefaultFileNameGenerator implements FileNameGenerator {
    @Override
    public @NonNull
    String getFileName(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can't be empty");
        }
        // For "a/b/app.bin" the segment is "app.bin" and the suffix is ".bin". A segment without a
        // dot gives an empty suffix, and a URL without "/" uses the whole string as the segment.
        String name = url.substring(url.lastIndexOf("/") + 1, url.length());
        int suffixIndex = name.lastIndexOf(".");
        String suffix = suffixIndex == -1 ? "" : name.substring(suffixIndex, name.length());
        return FileNameUtil.encodeUrl(url) + suffix;
    }
}
