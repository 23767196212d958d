package com.garmetor.wristband;

public final class R {

    /**
     * 所有字符串资源在这里
     */
    public static final class string {
        public static final int app_name = 0x7f08019c;
    }
}
