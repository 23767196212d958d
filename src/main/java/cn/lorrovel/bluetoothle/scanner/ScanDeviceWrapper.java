/*
 * Holds one LE advertisement sighting: the device, its signal strength and the raw scan-record
 * bytes. ScanResultForwarder builds it, and ScanMessageHandler hands it to listeners and filters.
 */
package cn.lorrovel.bluetoothle.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * Bluetooth Scan Device Info
 */
public class ScanDeviceWrapper {
    private BluetoothDevice device;
    private int rssi;
    /**
     * Stored as given, not copied, so every holder of this wrapper shares the same array.
     */
    private byte[] scanRecord;

    public ScanDeviceWrapper(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    /**
     * The scanner passes one wrapper to every listener in turn, so a change made here is seen by
     * listeners notified later.
     */
    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }
}
