package com.garmetor.wristband.bean.config;

/**
 * Four bytes of function flags (0 light, 1 enhanced); flag 0 is the lowest bit of the last byte.
 */
public class FunctionConfig extends ByteArrayConfig {

    public FunctionConfig(byte[] values) {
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
