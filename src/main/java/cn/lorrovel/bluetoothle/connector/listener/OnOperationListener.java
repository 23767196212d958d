/*
 * Each task class calls one of these methods, once, and only if the connector's listener is
 * non-null when the task runs.
 */
package cn.lorrovel.bluetoothle.connector.listener;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import cn.lorrovel.bluetoothle.connector.Command;

/**
 * Results of GATT operations and notified values, delivered off the GATT callback thread.
 */
public interface OnOperationListener {
    /**
     * resultCode may be SyncConnector.GATT_TIMEOUT, which CommandTimeoutTask reports for a
     * timed-out command.
     */
    void onCommandResult(int resultCode, Command command);

    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic);

    void onCharacteristicRead(BluetoothGattCharacteristic characteristic);

    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value);

    void onDescriptorWrite(BluetoothGattDescriptor descriptor);

    void onDescriptorRead(BluetoothGattDescriptor descriptor);
}
