package com.garmetor.wristband.util;

/**
 * Reads numbers of 1 to 4 bytes from byte arrays.
 */
public class ByteArrayReader {

    /**
     * Unsigned value of length bytes from offset.
     */
    public static int readUnsigned(byte[] data, int offset, int length, boolean bigEndian) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            int b = data[bigEndian ? offset + i : offset + length - 1 - i] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    /**
     * Unsigned value of the whole array.
     */
    public static int readUnsigned(byte[] data, boolean bigEndian) {
        return readUnsigned(data, 0, data.length, bigEndian);
    }

    /**
     * Signed value of length bytes from offset (two's complement of that width).
     */
    public static int readInt(byte[] data, int offset, int length, boolean bigEndian) {
        int shift = 32 - length * 8;
        return readUnsigned(data, offset, length, bigEndian) << shift >> shift;
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(data.length * 3);
        for (byte b : data) {
            builder.append(String.format("%02X ", b & 0xFF));
        }
        return builder.toString().trim();
    }
}
