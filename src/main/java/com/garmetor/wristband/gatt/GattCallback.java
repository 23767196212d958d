package com.garmetor.wristband.gatt;

/**
 * Events of a GattLayer.
 */
public interface GattCallback {
    /**
     * Services found and notifications on: data can be sent.
     */
    void onConnected();

    void onDisconnected(boolean closeActive, boolean reconnect);

    /**
     * 3 for a band without the service or its notifications, else a ConnectError code.
     */
    void onConnectFailed(int code);

    /**
     * The text read from the info characteristic.
     */
    void onInfoRead(String info);

    /**
     * Notified bytes while command mode is on.
     */
    void onCommandModeDataReceived(byte[] data);

    /**
     * Notified bytes.
     */
    void onDataReceived(byte[] data);
}
