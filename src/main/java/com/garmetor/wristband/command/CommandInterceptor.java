package com.garmetor.wristband.command;

/**
 * Sees WristbandCommand's events before its BleEventListener does; returning true consumes the
 * event.
 */
public interface CommandInterceptor {
    /**
     * The band acknowledged an item the app sent (sent true), or it could not be sent.
     */
    boolean onSend(boolean sent, CmdPacket packet, CmdItem item);

    /**
     * An item the band sent.
     */
    boolean onReceive(CmdPacket packet, CmdItem item);

    /**
     * The link failed with this code.
     */
    boolean onTimeout(int code);

    /**
     * The link dropped.
     */
    boolean onDisconnect(boolean closeActive, boolean reconnect);

    /**
     * The link is up and ready for commands.
     */
    boolean onStart();
}
