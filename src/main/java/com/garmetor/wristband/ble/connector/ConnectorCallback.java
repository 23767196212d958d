package com.garmetor.wristband.ble.connector;

/**
 * Events of a BluetoothConnector, on the link's threads.
 */
public interface ConnectorCallback {
    void onDeviceAddress(String address);

    /**
     * Connecting failed with this code (see GattCallback.onConnectFailed).
     */
    void onError(int errorCode);

    /**
     * The link dropped.
     */
    void onConnectionChanged(boolean closeActive, boolean reconnect);

    /**
     * The link is up and ready for commands (again).
     */
    void onConnected();

    /**
     * A packet given to writeCommand was acknowledged by the band (sent true), or it failed.
     */
    void onResponse(boolean sent, byte[] packet);

    /**
     * A command packet the band sent.
     */
    void onCommandData(byte[] packet);

    /**
     * Bytes the band sent outside the frames.
     */
    void onRawData(byte[] data);
}
