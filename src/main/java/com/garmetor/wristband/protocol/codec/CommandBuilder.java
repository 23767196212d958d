package com.garmetor.wristband.protocol.codec;

/**
 * The frames on the link. Each starts with an 8-byte header: 0xAB, a flag byte (0x10 ack, 0x20
 * error), the payload length (two bytes, big-endian), two reserved bytes and the sequence number
 * (two bytes, big-endian). A data frame carries one command packet as payload; an ack has none
 * and repeats the sequence number of the frame it answers.
 */
public class CommandBuilder {
    public static final int HEADER_SIZE = 8;
    public static final byte MAGIC = (byte) 0xAB;
    public static final int FLAG_ACK = 0x10;
    public static final int FLAG_ERROR = 0x20;

    public static byte[] buildAck(boolean error, int sequence) {
        byte[] header = buildHeader(0, sequence);
        header[1] = (byte) (FLAG_ACK | (error ? FLAG_ERROR : 0));
        return header;
    }

    public static byte[] buildFrame(byte[] payload, int sequence) {
        byte[] frame = buildHeader(payload.length, sequence);
        byte[] bytes = new byte[HEADER_SIZE + payload.length];
        System.arraycopy(frame, 0, bytes, 0, HEADER_SIZE);
        System.arraycopy(payload, 0, bytes, HEADER_SIZE, payload.length);
        return bytes;
    }

    private static byte[] buildHeader(int length, int sequence) {
        return new byte[]{MAGIC, 0, (byte) (length >> 8), (byte) length, 0, 0,
                (byte) (sequence >> 8), (byte) sequence};
    }
}
