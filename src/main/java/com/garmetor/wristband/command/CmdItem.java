package com.garmetor.wristband.command;

/**
 * One item of a packet: key byte, value length (two bytes, big-endian), value.
 */
public class CmdItem {
    private static final int HEADER_SIZE = 3;

    private final byte id;
    private final byte[] data;

    private CmdItem(byte id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    /**
     * @return the item at the start of bytes, or null when they are too short for it
     */
    public static CmdItem parse(byte[] bytes) {
        if (bytes.length < HEADER_SIZE) {
            return null;
        }
        int length = (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF);
        if (bytes.length < HEADER_SIZE + length) {
            return null;
        }
        byte[] data = new byte[length];
        System.arraycopy(bytes, HEADER_SIZE, data, 0, length);
        return new CmdItem(bytes[0], data);
    }

    /**
     * @param value may be null for an empty value
     */
    public static byte[] build(byte id, byte[] value) {
        int length = value == null ? 0 : value.length;
        byte[] bytes = new byte[HEADER_SIZE + length];
        bytes[0] = id;
        bytes[1] = (byte) (length >> 8);
        bytes[2] = (byte) length;
        if (length > 0) {
            System.arraycopy(value, 0, bytes, HEADER_SIZE, length);
        }
        return bytes;
    }

    public byte getId() {
        return id;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return data.length;
    }
}
