/*
 * Receives scan results from the Bluetooth adapter, wraps each one and posts it as a what-2
 * message to the scanner's main-looper handler, so listeners are called on the main thread.
 */
package cn.lorrovel.bluetoothle.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Message;

/**
 * forward the call to Ui thread
 */
class ScanResultForwarder implements BluetoothAdapter.LeScanCallback {
    final DeviceScanner scanner;

    ScanResultForwarder(DeviceScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Results arriving after stop() has cleared the flag are dropped. Results already queued
        // are still delivered, because the handler does not check the flag.
        if (scanner.scanning) {
            // 2: scan result message
            Message message = scanner.handler.obtainMessage(2);
            message.obj = new ScanDeviceWrapper(device, rssi, scanRecord);
            message.sendToTarget();
        }
    }
}
