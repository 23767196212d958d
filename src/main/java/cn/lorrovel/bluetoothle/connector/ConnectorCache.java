/*
 * Keeps one DeviceConnector per Bluetooth address in a process-wide LRU cache of 7 entries (4
 * before KitKat). getConnector creates connectors on demand. Any connector that leaves the cache
 * through eviction, replacement or clearAll is closed. closeConnector closes a cached connector
 * but leaves it in the cache.
 */
package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import cn.lorrovel.bluetoothle.BluetoothLeApp;

/**
 * Stores connectors in memory for quickly connect/reconnect device
 *
 */
class ConnectorCache extends LruCache<String, DeviceConnector> {

    private static final String TAG = "ConnectorCache";

    private static ConnectorCache sInstance;

    static {
        int maxConnectors = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 7 : 4;
        sInstance = new ConnectorCache(maxConnectors);
    }

    private ConnectorCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Because the lookup comes first, repeated calls for the same address return the same
     * connector object.
     */
    static DeviceConnector getConnector(Context context, BluetoothDevice device) {
        if (device == null) {
            throw new NullPointerException("BluetoothDevice device is null");
        }
        String address = device.getAddress();
        DeviceConnector connector = sInstance.get(address);
        if (connector == null) {
            connector = new DeviceConnector(context.getApplicationContext(), device);
            sInstance.put(address, connector);
        }
        return connector;
    }

    static void clearAll() {
        // The size can never fall below -1, so trimToSize(-1) evicts every entry, and entryRemoved
        // closes each one.
        sInstance.trimToSize(-1);
    }

    static void closeConnector(String address) {
        if (!TextUtils.isEmpty(address)) {
            DeviceConnector connector = sInstance.get(address);
            if (connector != null) {
                connector.close();
            }
        }
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, DeviceConnector oldValue, DeviceConnector newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        if (BluetoothLeApp.isDebugEnable()) {
            Log.e(TAG, "ConnectorCache remove connector:" + oldValue.getBluetoothDevice().getAddress());
        }
        // For example, on KitKat and later, requesting an eighth address evicts the least recently
        // used connector, and that connector is closed here.
        oldValue.close();
    }
}
