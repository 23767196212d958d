package cn.lorrovel.bluetoothle.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.lorrovel.bluetoothle.BluetoothLeApp;

import java.util.HashSet;
import java.util.Set;

/**
 * Guards the scanner against a Bluetooth stack that fails after seeing too many distinct devices:
 * past that number the scan stops and Bluetooth is restarted. While a restart runs, recovery is
 * in progress and no scan starts.
 */
class BluetoothCrashResolver {
    private static final int MAX_DISTINCT_DEVICES = 1990;

    private final Context context;
    private final Set<String> seenAddresses = new HashSet<>();
    private volatile boolean recovering = false;

    BluetoothCrashResolver(Context context) {
        this.context = context.getApplicationContext();
    }

    void start() {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    recovering = false;
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    boolean isRecoveryInProgress() {
        return recovering || BluetoothLeApp.isRestarting();
    }

    void notifyScannedDevice(BluetoothDevice device, DeviceScanner scanner) {
        if (device == null || recovering) {
            return;
        }
        seenAddresses.add(device.getAddress());
        if (seenAddresses.size() >= MAX_DISTINCT_DEVICES) {
            recovering = true;
            seenAddresses.clear();
            scanner.stop();
            BluetoothLeApp.restartBluetooth();
        }
    }
}
