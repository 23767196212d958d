package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothGattDescriptor;

import cn.lorrovel.bluetoothle.connector.listener.OnOperationListener;

/**
 * Reports a finished descriptor write to the connector's listener,
 * looked up when the task runs.
 */
class DescriptorWriteTask implements Runnable {
    private final SyncConnector connector;
    private final BluetoothGattDescriptor descriptor;

    DescriptorWriteTask(SyncConnector connector, BluetoothGattDescriptor descriptor) {
        this.connector = connector;
        this.descriptor = descriptor;
    }

    @Override
    public void run() {
        OnOperationListener listener = connector.listener;
        if (listener != null) {
            listener.onDescriptorWrite(descriptor);
        }
    }
}
