package cn.lorrovel.bluetoothle.connector;

/**
 * Why connecting failed after the retries. The code is passed on to the wristband SDK's
 * onConnectFailed; 3 to 6 are the SDK's own codes, so these stay apart from them.
 */
public enum ConnectError {
    /** The GATT connection could not be made. */
    CONNECT_ERROR(1),
    /** The services could not be discovered. */
    SERVICES_ERROR(2),
    /** Bluetooth is restarting. */
    UNSTABLE_ERROR(7);

    private final int code;

    ConnectError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
