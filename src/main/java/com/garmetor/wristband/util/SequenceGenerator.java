package com.garmetor.wristband.util;

/**
 * A 24-bit sequence number sent in bytes 29 to 31 of the bind and login values, big-endian.
 * nextSeq31 advances it and gives the low byte; nextSeq30 and nextSeq29 then give the middle and
 * high bytes of the same number.
 */
public class SequenceGenerator {
    private static int sequence = 0;

    public static synchronized byte nextSeq31() {
        sequence = (sequence + 1) & 0xFFFFFF;
        return (byte) sequence;
    }

    public static synchronized byte nextSeq30() {
        return (byte) (sequence >> 8);
    }

    public static synchronized byte nextSeq29() {
        return (byte) (sequence >> 16);
    }
}
