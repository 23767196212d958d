/*
 * Stand-in for the QN scale SDK's QNBleScanCallback (com.kitnew.ble): hears each scale a scan finds.
 */
package com.kitnew.ble;

public interface QNBleScanCallback extends QNResultCallback {
    void onScan(QNBleDevice device);
}
