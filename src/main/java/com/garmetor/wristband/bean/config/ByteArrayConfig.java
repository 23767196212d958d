/*
 * Base for fixed-length byte-array configs. A subclass states the required length. The constructor
 * either adopts the given array or, when it is null or the wrong size, allocates a zeroed one for
 * the subclass to fill with defaults. Fields are then read and written in place in that array.
 */
package com.garmetor.wristband.bean.config;

import android.support.annotation.Nullable;

import com.garmetor.wristband.util.BitUtils;
import com.garmetor.wristband.bean.BytesEnabled;

abstract class ByteArrayConfig implements BytesEnabled {

    protected byte[] values;

    public ByteArrayConfig() {
        this(null);
    }

    public ByteArrayConfig(byte[] values) {
        // A correctly sized input is stored by reference, not copied, so later setters write into
        // the caller's array.
        this.values = values;
        if (this.values == null || this.values.length != limitLength()) {
            this.values = new byte[limitLength()];
            // Receives the original argument, which may be null or the wrong length, so a subclass
            // can salvage part of it.
            initDefault(values);
        }
        if (this.values == null || this.values.length != limitLength()) {
            throw new InstantiationError("Error Config length");
        }
    }

    abstract int limitLength();

    protected void initDefault(@Nullable byte[] values) {

    }

    void setBit(int index, boolean bitOn) {
        // Bits are numbered from the last byte: with 2 bytes, index 9 gives i = 0, j = 1 and mask
        // 2.
        int i = values.length - (index / 8) - 1;//Byte array index
        int j = index % 8;//Bit index
        int value = values[i] & 0xff;
        int flag = 1 << j;
        if (bitOn) {
            values[i] = (byte) BitUtils.addFlag(value, flag);
        } else {
            values[i] = (byte) BitUtils.removeFlag(value, flag);
        }
    }

    boolean getBit(int index) {
        int i = values.length - index / 8 - 1;
        int j = index % 8;
        int flag = 1 << j;
        return BitUtils.hasFlag(values[i] & 0xff, flag);
    }

    @Override
    public byte[] getBytes() {
        // Returns the live array, so changes made through it alter this config.
        return values;
    }
}
