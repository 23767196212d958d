package cn.lorrovel.bluetoothle.connector.listener;

import cn.lorrovel.bluetoothle.connector.ConnectError;
import cn.lorrovel.bluetoothle.connector.ConnectState;

/**
 * Connection events of a device connector.
 */
public interface OnConnectListener {
    void onConnectFailed(ConnectError connectError);

    /**
     * @param closeActive  the connection was closed on request
     * @param reconnecting a reconnect is under way after a passive disconnect
     */
    void onConnectStateChanged(ConnectState connectState, boolean closeActive, boolean reconnecting);
}
