/*
 * Runs on the main looper and handles messages posted for DeviceScanner. A message with what 1
 * stops the scan. A message with what 2 carries a ScanDeviceWrapper, which is passed to listeners
 * and then reported to the crash resolver.
 */
package cn.lorrovel.bluetoothle.scanner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * handle MessageQueue
 */
class ScanMessageHandler extends Handler {
    final DeviceScanner scanner;

    public ScanMessageHandler(DeviceScanner deviceScanner, Looper mainLooper) {
        super(mainLooper);
        scanner = deviceScanner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // stop scan
            case 1:
                // Reached when the delayed stop message queued by start() fires after the scan
                // period.
                scanner.stop();
                break;
            // scan result
            case 2:
                // A null payload is skipped, so neither listeners nor the resolver are called.
                ScanDeviceWrapper device = (ScanDeviceWrapper) message.obj;
                if (device != null) {
                    scanner.notifyScan(device);
                    scanner.crashResolver.notifyScannedDevice(device.getDevice(), scanner);
                }
                break;
        }
    }
}
