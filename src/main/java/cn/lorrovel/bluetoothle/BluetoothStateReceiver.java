package cn.lorrovel.bluetoothle;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes {@link BluetoothLeApp#restartBluetooth()}: once the adapter is off during a restart it
 * is turned on again, and the restart ends when it is on.
 */
class BluetoothStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_OFF && BluetoothLeApp.restarting) {
            BluetoothLeApp.bluetoothAdapter.enable();
        } else if (state == BluetoothAdapter.STATE_ON) {
            BluetoothLeApp.restarting = false;
        }
    }
}
