package cn.lorrovel.bluetoothle.connector;

/**
 * State of a device connection. The code is what GattLayer reports for it.
 */
public enum ConnectState {
    DISCONNECTED(0), CONNECTING(1), CONNECTED(2), SERVICES_DISCOVERED(3);

    private final int code;

    ConnectState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
