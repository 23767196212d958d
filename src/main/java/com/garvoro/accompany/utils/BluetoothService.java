package com.garvoro.accompany.utils;

/**
 * The card service of the search screen (SearchDeviceFragment keeps a field of this type that
 * nothing assigns); the band and the scale go through their own SDKs.
 */
public class BluetoothService {
}
