package cn.lorrovel.bluetoothle.scanner;

/**
 * Chooses the scanned devices a listener receives.
 */
public interface DeviceFilter {
    boolean accept(ScanDeviceWrapper deviceWrapper);
}
