/*
 * Captures a characteristic and its value; delivery depends on whichever listener the connector
 * holds when run executes, and with none the value is dropped.
 */
package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.lorrovel.bluetoothle.connector.listener.OnOperationListener;

/**
 * Hands a notified value to the connector's listener,
 * looked up when the task runs.
 */
class CharacteristicChangedTask implements Runnable {
    private final SyncConnector connector;
    private final BluetoothGattCharacteristic characteristic;
    /**
     * The array reference is kept as passed, not copied, so changes to it before run reach the
     * listener.
     */
    private final byte[] value;

    CharacteristicChangedTask(SyncConnector connector, BluetoothGattCharacteristic characteristic, byte[] value) {
        this.connector = connector;
        this.characteristic = characteristic;
        this.value = value;
    }

    @Override
    public void run() {
        OnOperationListener listener = connector.listener;
        if (listener != null) {
            listener.onCharacteristicChanged(characteristic, value);
        }
    }
}
