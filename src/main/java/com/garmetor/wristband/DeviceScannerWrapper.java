/*
 * Adapts a library DeviceScanner to the IDeviceScanner interface by passing each call straight to
 * the wrapped scanner. The one exception is the support check, which only looks at whether a
 * scanner was supplied, so callers can depend on the interface alone.
 */
package com.garmetor.wristband;

import cn.lorrovel.bluetoothle.scanner.DeviceFilter;
import cn.lorrovel.bluetoothle.scanner.DeviceScanner;
import cn.lorrovel.bluetoothle.scanner.ScannerListener;

import com.garmetor.wristband.scanner.IDeviceScanner;

class DeviceScannerWrapper implements IDeviceScanner {

    private DeviceScanner scanner;

    DeviceScannerWrapper(DeviceScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void addScannerListener(ScannerListener scannerListener) {
        // Forwards with a null filter, the same call the two-argument overload makes with an
        // explicit filter.
        scanner.addScannerListener(scannerListener, null);
    }

    @Override
    public void addScannerListener(ScannerListener scannerListener, DeviceFilter deviceFilter) {
        scanner.addScannerListener(scannerListener, deviceFilter);
    }

    @Override
    public boolean isScanning() {
        return scanner.isScanning();
    }

    @Override
    public boolean isSupport() {
        // Support depends only on whether a scanner was given at construction. The scanner itself
        // is not asked.
        return scanner != null;
    }

    @Override
    public void removeScannerListener(ScannerListener scannerListener) {
        scanner.removeScannerListener(scannerListener);
    }

    @Override
    public void setScanPeriods(int scanPeriod) {
        scanner.setScanPeriods(scanPeriod);
    }

    @Override
    public boolean start() {
        return scanner.start();
    }

    @Override
    public boolean start(ScannerListener scannerListener) {
        return scanner.start(scannerListener);
    }

    @Override
    public void stop() {
        scanner.stop();
    }
}
