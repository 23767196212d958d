/*
 * Wraps a two-byte blood pressure reading: byte 0 is diastolic and byte 1 systolic, each read back
 * unsigned as 0 to 255. With no input or a wrong-length array, both bytes start at zero.
 */
package com.garmetor.wristband.bean.config;

public class BloodPressureConfig extends ByteArrayConfig {

    public BloodPressureConfig() {
        super();
    }

    public BloodPressureConfig(byte[] values) {
        super(values);
    }

    @Override
    int limitLength() {
        return 2;
    }

    public int getDiastolicPressure() {
        return values[0] & 0xff;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        // The cast keeps only the low 8 bits, so 300 (0x12C) is stored as 44.
        values[0] = (byte) diastolicPressure;
    }

    public int getSystolicPressure() {
        return values[1] & 0xff;
    }

    public void setSystolicPressure(int systolicPressure) {
        values[1] = (byte) systolicPressure;
    }
}
