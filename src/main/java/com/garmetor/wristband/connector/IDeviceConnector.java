package com.garmetor.wristband.connector;

import android.bluetooth.BluetoothDevice;

import cn.lorrovel.bluetoothle.connector.TryTimeStrategy;

import com.garmetor.wristband.bean.IWristbandUser;

/**
 * Connects the band: bind binds it to the user, login checks that it is bound to the user.
 */
public interface IDeviceConnector {
    void addConnectorListener(ConnectorListener listener);

    void removeConnectorListener(ConnectorListener listener);

    void close();

    void setTryTimeStrategy(TryTimeStrategy strategy);

    /**
     * @return true when the link is up and the handshake is done
     */
    boolean isConnect();

    void connectWithBind(BluetoothDevice device, IWristbandUser user);

    void connectWithBind(String address, IWristbandUser user);

    void connectWithLogin(BluetoothDevice device, IWristbandUser user);

    void connectWithLogin(String address, IWristbandUser user);
}
