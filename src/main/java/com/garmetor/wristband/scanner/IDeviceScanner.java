package com.garmetor.wristband.scanner;

import cn.lorrovel.bluetoothle.scanner.DeviceFilter;
import cn.lorrovel.bluetoothle.scanner.ScannerListener;

/**
 * Scans for bands; a scan stops by itself after the scan period.
 */
public interface IDeviceScanner {
    void addScannerListener(ScannerListener listener);

    void addScannerListener(ScannerListener listener, DeviceFilter filter);

    void removeScannerListener(ScannerListener listener);

    boolean isScanning();

    /**
     * @return false when the phone has no Bluetooth LE
     */
    boolean isSupport();

    /** ms */
    void setScanPeriods(int scanPeriod);

    boolean start();

    boolean start(ScannerListener listener);

    void stop();
}
