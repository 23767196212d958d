/*
 * Captures the written characteristic; delivery goes to whatever listener the connector holds when
 * run executes, and is skipped if there is none.
 */
package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.lorrovel.bluetoothle.connector.listener.OnOperationListener;

/**
 * Reports a finished characteristic write to the connector's listener,
 * looked up when the task runs.
 */
class CharacteristicWriteTask implements Runnable {
    private final SyncConnector connector;
    private final BluetoothGattCharacteristic characteristic;

    CharacteristicWriteTask(SyncConnector connector, BluetoothGattCharacteristic characteristic) {
        this.connector = connector;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        // A local copy keeps the null check and the call on one listener if the field changes
        // meanwhile.
        OnOperationListener listener = connector.listener;
        if (listener != null) {
            listener.onCharacteristicWrite(characteristic);
        }
    }
}
