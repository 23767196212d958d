/*
 * Builds and checks small flag packets. Each build method sets one bit in a two-byte flag word at
 * the front of a 4-byte packet, followed by two header bytes. Each check method reads that word
 * back from a packet and tests one bit. parseValues separately takes five unsigned bytes from a
 * longer packet.
 */
package com.garmetor.wristband.command;

import com.garmetor.wristband.util.BitUtils;
import com.garmetor.wristband.util.ByteArrayReader;

public class BitFlagCommands {

    /**
     * Default header bytes written at positions 2 and 3 of every built packet. buildFlag32Packet
     * overwrites both with 1.
     */
    public static final byte HEADER_TYPE = (byte) 5;
    public static final byte HEADER_FLAG = (byte) 2;

    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_16 = 16;
    private static final int FLAG_32 = 32;

    /**
     * Reads the flag word at the start of the packet with ByteArrayReader, the same word
     * buildPacket writes, and tests FLAG_1. The other isFlagNSet methods differ only in the bit
     * they test.
     */
    public static boolean isFlag1Set(byte[] packet){
        int value = ByteArrayReader.readInt(packet, 0, 2, true);
        return BitUtils.hasFlag(value, FLAG_1);
    }

    /**
     * When remove is true, bytes 0 and 1 stay zero, so the packet carries only the header.
     * Otherwise the word is written high byte first: if BitUtils.addFlag(0, 16) yields 16, the
     * packet is {0x00, 0x10, 5, 2}.
     */
    private static byte[] buildPacket(int flag, boolean remove) {
        byte[] packet = new byte[4];
        if (!remove) {
            int value = BitUtils.addFlag(0, flag);
            packet[0] = (byte) ((value >> 8) & 0xff);
            packet[1] = (byte) (value & 0xff);
        }
        packet[2] = HEADER_TYPE;
        packet[3] = HEADER_FLAG;
        return packet;
    }

    public static byte[] buildFlag1Packet(boolean remove) {
        return buildPacket(FLAG_1, remove);
    }

    public static boolean isFlag2Set(byte[] packet){
        int value = ByteArrayReader.readInt(packet, 0, 2, true);
        return BitUtils.hasFlag(value, FLAG_2);
    }

    public static byte[] buildFlag2Packet(boolean remove) {
        return buildPacket(FLAG_2, remove);
    }

    public static boolean isFlag4Set(byte[] packet){
        int value = ByteArrayReader.readInt(packet, 0, 2, true);
        return BitUtils.hasFlag(value, FLAG_4);
    }

    public static byte[] buildFlag4Packet(boolean remove) {
        return buildPacket(FLAG_4, remove);
    }

    public static boolean isFlag8Set(byte[] packet){
        int value = ByteArrayReader.readInt(packet, 0, 2, true);
        return BitUtils.hasFlag(value, FLAG_8);
    }

    public static byte[] buildFlag8Packet(boolean remove) {
        return buildPacket(FLAG_8, remove);
    }

    public static boolean isFlag16Set(byte[] packet){
        int value = ByteArrayReader.readInt(packet, 0, 2, true);
        return BitUtils.hasFlag(value, FLAG_16);
    }

    public static byte[] buildFlag16Packet(boolean remove) {
        return buildPacket(FLAG_16, remove);
    }

    public static boolean isFlag32Set(byte[] packet){
        int value = ByteArrayReader.readInt(packet, 0, 2, true);
        return BitUtils.hasFlag(value, FLAG_32);
    }

    public static byte[] buildFlag32Packet(boolean remove) {
        // Unlike the other builders, this one replaces both header bytes with 1, so a FLAG_32
        // packet ends {1, 1} rather than {5, 2}.
        byte[] packet = buildPacket(FLAG_32, remove);
        packet[2] = 1;
        packet[3] = 1;
        return packet;
    }

    public static int[] parseValues(byte[] packet) {
        // A null packet or one shorter than 11 bytes gives null rather than a partial array. Bytes
        // 6 to 10 are masked with 0xFF, so a byte of -1 becomes 255.
        if (packet == null || packet.length < 11) {
            return null;
        }
        int[] values = new int[5];
        values[0] = packet[6] & 0xFF;
        values[1] = packet[7] & 0xFF;
        values[2] = packet[8] & 0xFF;
        values[3] = packet[9] & 0xFF;
        values[4] = packet[10] & 0xFF;
        return values;
    }
}
