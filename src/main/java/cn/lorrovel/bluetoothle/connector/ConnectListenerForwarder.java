/*
 * Listener that ReconnectHandler attaches to each DeviceConnector it picks up. It relays both
 * callbacks to the caller's listener when one is set. On a connect failure it also schedules the
 * next attempt, even when no caller listener exists.
 */
package cn.lorrovel.bluetoothle.connector;

import cn.lorrovel.bluetoothle.connector.listener.OnConnectListener;

class ConnectListenerForwarder implements OnConnectListener {
    final AutoDeviceConnector connector;

    ConnectListenerForwarder(AutoDeviceConnector autoDeviceConnector) {
        this.connector = autoDeviceConnector;
    }

    @Override
    public void onConnectFailed(ConnectError connectError) {
        if (connector.connectListener != null) {
            connector.connectListener.onConnectFailed(connectError);
        }
        connector.retryHandler.scheduleRetry();
    }

    @Override
    public void onConnectStateChanged(ConnectState connectState, boolean active, boolean retrying) {
        if (connector.connectListener != null) {
            connector.connectListener.onConnectStateChanged(connectState, active, retrying);
        }
    }
}
