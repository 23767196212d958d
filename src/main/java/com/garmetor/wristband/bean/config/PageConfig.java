package com.garmetor.wristband.bean.config;

/**
 * Four bytes of flags, one per page the band shows.
 */
public class PageConfig extends ByteArrayConfig {

    public PageConfig(byte[] values) {
        super(values);
    }

    @Override
    int limitLength() {
        return 4;
    }
}
