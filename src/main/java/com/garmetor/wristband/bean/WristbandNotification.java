package com.garmetor.wristband.bean;

/**
 * A message shown on the band: the type is the key of command 4, the name is the sender.
 */
public class WristbandNotification {
    private final byte type;
    private final String name;
    private final String content;

    public WristbandNotification(byte type, String name, String content) {
        this.type = type;
        this.name = name;
        this.content = content;
    }

    public byte getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
