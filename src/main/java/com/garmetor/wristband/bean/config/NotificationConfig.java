package com.garmetor.wristband.bean.config;

/**
 * Four bytes of notification flags, one per kind of message; flag 0 is the lowest bit of the last byte.
 */
public class NotificationConfig extends ByteArrayConfig {

    public NotificationConfig(byte[] values) {
        super(values);
    }

    @Override
    int limitLength() {
        return 4;
    }

    public boolean isFlagEnable(int flag) {
        return getBit(flag);
    }

    public void setFlagEnable(int flag, boolean enable) {
        setBit(flag, enable);
    }
}
