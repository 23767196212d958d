package com.garmetor.wristband.command;

/**
 * Value of 2/1, four bytes, big-endian, most significant bit first: year after 2000 in 6 bits,
 * month (1-12) 4, day 5, hour 5, minute 6, second 6.
 */
public class DateTimeEncoder {
    private final int value;

    public DateTimeEncoder(int year, int month, int day, int hour, int minute, int second) {
        value = (year - 2000) << 26 | month << 22 | day << 17 | hour << 12 | minute << 6 | second;
    }

    public byte[] encode() {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
