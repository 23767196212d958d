package com.garmetor.wristband.connector;

import com.garmetor.wristband.bean.WristbandConfig;

/**
 * Connection events of the band, on the main thread.
 */
public interface ConnectorListener {
    /**
     * The handshake is done; config holds the band's version and settings.
     */
    void onConnect(WristbandConfig config);

    /**
     * 4 bind refused, 5 login refused, 6 no config read, 3 the band lacks the service, else the
     * link's code (see ConnectError).
     */
    void onConnectFailed(int errorCode);

    void onDisconnect(boolean closeActive, boolean reconnect);
}
