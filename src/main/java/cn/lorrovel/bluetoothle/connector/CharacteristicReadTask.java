package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.lorrovel.bluetoothle.connector.listener.OnOperationListener;

/**
 * Reports a finished characteristic read to the connector's listener,
 * looked up when the task runs.
 */
class CharacteristicReadTask implements Runnable {
    private final SyncConnector connector;
    private final BluetoothGattCharacteristic characteristic;

    CharacteristicReadTask(SyncConnector connector, BluetoothGattCharacteristic characteristic) {
        this.connector = connector;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        OnOperationListener listener = connector.listener;
        if (listener != null) {
            listener.onCharacteristicRead(characteristic);
        }
    }
}
