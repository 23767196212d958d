package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Follows the adapter for an AutoDeviceConnector: pending attempts stop when Bluetooth goes off,
 * and connecting to the target starts again when it comes back on.
 */
class ConnectorStateReceiver extends BroadcastReceiver {
    final AutoDeviceConnector connector;

    ConnectorStateReceiver(AutoDeviceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_OFF) {
            connector.retryHandler.resetRetries();
        } else if (state == BluetoothAdapter.STATE_ON
                && (connector.targetDevice != null || !TextUtils.isEmpty(connector.targetAddress))) {
            connector.retryHandler.restartConnecting();
        }
    }
}
