/*
 * Stand-in for the QN scale SDK's QNBleApi (com.kitnew.ble): the scale is a device, so this is a
 * plain stand-in. A scan finds one scale; a connect to it reports the readings handed in
 * beforehand with setReadings. Callbacks run on the main thread.
 */
package com.kitnew.ble;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QNBleApi {
    /** The one scale in range. */
    private static final QNBleDevice SCALE = new QNBleDevice("QN-Scale", "02:51:4E:00:00:01", "0001", 1);
    private static final int DONE = 0;
    private static final int FAILED = 1;

    private static Float weight;
    private static List<QNItemData> items;

    private boolean scanning;
    private QNBleDevice connected;
    private QNBleCallback connectedCallback;

    QNBleApi() {
    }

    /**
     * Hands in what the scale measures next: each connect reports this weight while it settles,
     * then a measurement with these values. Null weight: nobody is on the scale.
     */
    public static synchronized void setReadings(Float weight, List<QNItemData> items) {
        QNBleApi.weight = weight;
        QNBleApi.items = items == null ? null : new ArrayList<>(items);
    }

    /** There is no server here to check the app id, so the callback hears that it failed. */
    public void initSDK(String appId, final QNResultCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCompete(FAILED);
            }
        });
    }

    public void setScanMode(int mode) {
    }

    public void setReceiveOrIgnoreStorageData(int mode) {
    }

    public void setWeightUnit(int unit) {
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Finds the one scale; the filters by name and address are not used. */
    public void startLeScan(String name, String mac, final QNBleScanCallback callback) {
        scanning = true;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCompete(DONE);
                if (scanning) {
                    callback.onScan(SCALE);
                }
            }
        });
    }

    public void stopScan() {
        scanning = false;
    }

    public void connectDevice(QNBleDevice device, String userId, int height, int gender, Date birthday,
                              QNBleCallback callback) {
        connectDevice(device == null ? null : device.getMac(), userId, height, gender, birthday, callback);
    }

    /** Connects to the scale when mac is its address; any other address fails. */
    public void connectDevice(final String mac, String userId, int height, int gender, Date birthday,
                              final QNBleCallback callback) {
        final Float reading;
        final List<QNItemData> values;
        synchronized (QNBleApi.class) {
            reading = weight;
            values = items;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!SCALE.getMac().equals(mac)) {
                    callback.onCompete(FAILED);
                    return;
                }
                connected = SCALE;
                connectedCallback = callback;
                callback.onConnectStart(SCALE);
                callback.onConnected(SCALE);
                if (reading != null) {
                    callback.onUnsteadyWeight(SCALE, reading);
                    callback.onReceivedData(SCALE, new QNData(new Date(),
                            values == null ? new ArrayList<QNItemData>() : values));
                }
            }
        });
    }

    public void disconnectDevice(String mac) {
        if (connected != null && connected.getMac().equals(mac)) {
            disconnectAll();
        }
    }

    public void disconnectAll() {
        if (connected != null) {
            final QNBleDevice device = connected;
            final QNBleCallback callback = connectedCallback;
            connected = null;
            connectedCallback = null;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onDisconnected(device, DONE);
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
