/*
 * Stand-in for the QN scale SDK's QNBleCallback (com.kitnew.ble): hears a connected scale.
 */
package com.kitnew.ble;

import java.util.List;

public interface QNBleCallback extends QNResultCallback {
    void onConnectStart(QNBleDevice device);

    void onConnected(QNBleDevice device);

    void onDisconnected(QNBleDevice device, int code);

    /** The weight while it settles. */
    void onUnsteadyWeight(QNBleDevice device, float weight);

    /** A finished measurement. */
    void onReceivedData(QNBleDevice device, QNData data);

    /** Measurements the scale kept while nothing was connected. */
    void onReceivedStoreData(QNBleDevice device, List<QNData> data);

    void onDeviceModelUpdate(QNBleDevice device);

    void onLowPower();
}
