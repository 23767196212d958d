/*
 * Splits a received byte packet into a command id, a version and a list of items, and builds
 * outgoing packets from a command id and already encoded item bytes. parse reads a two-byte header
 * and then walks the remaining bytes, letting CmdItem.parse read one item at a time and stepping
 * past each one by its length plus three. build writes the same header, with the version from
 * defaultVersion in the high nibble, so building and parsing agree on the layout.
 */
package com.garmetor.wristband.command;

import java.util.ArrayList;
import java.util.List;

public class CmdPacket {

    //Layer Switcher
    private static final String TAG = "CmdPacket";
    private static final boolean DEBUG = false;

    private static final int MIN_VERSION = 0x00;
    /**
     * Byte 0 holds the command id and byte 1 the version nibble; items start at this offset.
     */
    private static final int HEADER_SIZE = 2;

    private byte cmdId;
    private int version;
    private List<CmdItem> items;

    /**
     * Instances come only from parse, which fills every field.
     */
    private CmdPacket() {

    }

    public static int defaultVersion() {
        return MIN_VERSION;
    }


    public static CmdPacket parse(byte[] bytes) {
        if(bytes.length < HEADER_SIZE) {
            return null;
        }

        CmdPacket packet = new CmdPacket();

        byte[] head;
        byte[] data;
        int offset = HEADER_SIZE;

        head = new byte[1];
        System.arraycopy(bytes, 0, head, 0, head.length);
        packet.setCmdId(head[0]);
        // the version is kept in the high 4 bits of the second byte
        head[0] = (byte) (bytes[1] >> 4 & 0x0F);
        packet.setVersion(head[0]);

        //Items
        List<CmdItem> items = new ArrayList<CmdItem>();
        // Because a do-while tests only after the body, even a bare two-byte packet passes one
        // empty array to CmdItem.parse; parsing stops at the first item it rejects and keeps the
        // items read so far.
        do {
            data = new byte[bytes.length - offset];
            System.arraycopy(bytes, offset, data, 0, data.length);

            CmdItem item = CmdItem.parse(data);
            if(item == null) {
                break;
            }
            items.add(item);

            // Each item spans three bytes plus its length, so an item of length 4 moves the offset
            // from 2 to 9.
            offset += 3 + item.getLength();
        } while (offset < bytes.length);

        packet.setItems(items);
        return packet;
    }

    public static byte[] build(byte cmdId, byte[] items) {
        byte[] data = new byte[HEADER_SIZE + items.length];
        data[0] = cmdId;
        // Version 0 shifted into the high nibble leaves byte 1 at 0x00, so build(2, items) starts
        // with 0x02 0x00.
        data[1] = (byte) (defaultVersion() << 4 & 0xFF);
        //Items
        System.arraycopy(items, 0, data, HEADER_SIZE, items.length);

        //Build Command Bytes
        return data;
    }

    public void setCmdId(byte cmdId) {
        this.cmdId = cmdId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setItems(List<CmdItem> items) {
        this.items = items;
    }

    public List<CmdItem> getItems() {
        return items;
    }

    public int getVersion() {
        return this.version;
    }

    public byte getCmdId() {
        return this.cmdId;
    }

    @Override
    public String toString() {
        return "cmdId: " + this.cmdId + ", version: " + this.version;
    }
}
