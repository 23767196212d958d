/*
 * Supplies empty bodies for the command-result, characteristic write, read and change, and
 * descriptor write and read callbacks, so a caller can extend this class and override only the
 * callbacks it cares about.
 */
package cn.lorrovel.bluetoothle.connector.listener;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import cn.lorrovel.bluetoothle.connector.Command;

public class SimpleOperationListener implements OnOperationListener {
    /**
     * The result code is ignored here; a subclass must override this to react to a finished
     * Command.
     */
    @Override
    public void onCommandResult(int resultCode, Command command) {

    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic,
                                        byte[] value) {

    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onDescriptorRead(BluetoothGattDescriptor descriptor) {

    }
}
