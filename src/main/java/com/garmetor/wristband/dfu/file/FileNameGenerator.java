package com.garmetor.wristband.dfu.file;

/**
 * Names the local file a URL is downloaded to.
 */
public interface FileNameGenerator {
    String getFileName(String url);
}
