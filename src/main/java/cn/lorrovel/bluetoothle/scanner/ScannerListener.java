package cn.lorrovel.bluetoothle.scanner;

/**
 * Results of a DeviceScanner, on the main thread.
 */
public interface ScannerListener {
    void onScan(ScanDeviceWrapper deviceWrapper);

    void onStop();
}
