package cn.lorrovel.bluetoothle.scanner;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.util.Log;

import cn.lorrovel.bluetoothle.BluetoothLeApp;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Scans for Bluetooth Low Energy Advertising Devices.
 * <p>
 * {@link #newInstance(Context)} Create new instance of DeviceScanner
 * </p>
 * <p>
 * {@link #start()} start LE scan , must in main thread
 * </p>
 * <p>
 * {@link #start(ScannerListener)} start LE scan with a single listener and no filter, must in main thread
 * </p>
 * <p>
 * {@link #addScannerListener(ScannerListener, DeviceFilter)} add a ScannerListener with {@link DeviceFilter}
 * </p>
 * <p>
 * {@link #removeScannerListener(ScannerListener)} remove a ScannerListener
 * </p>
 * <p>
 * {@link #stop()} stop LE scan
 * </p>
 * <p>
 * {@link #isScanning()} true if LE scan is enable
 * </p>
 * <p>
 * {@link #setScanPeriods(int)} set LE scan period
 * </p>
 *
 * @see ScannerListener
 * @see DeviceFilter
 */
public class DeviceScanner {
    private static final String logTag = "BLE Scanner";
    /**
     * Default auto-stop delay: 10 * 1000 = 10000 ms, i.e. 10 seconds per scan.
     */
    private static final int defaultScanPeriod = 10 * 1000;
    /**
     * These codes must match the literal 1 and 2 used by ScanMessageHandler and
     * ScanResultForwarder.
     */
    private static final int msgStopScan = 1;
    private static final int msgScanResult = 2;
    /**
     * Volatile because ScanResultForwarder reads it in the scan callback while start() and stop()
     * write it.
     */
    volatile boolean scanning = false;
    final ScanMessageHandler handler;
    final BluetoothCrashResolver crashResolver;
    private int scanPeriod = defaultScanPeriod;
    /**
     * Set only by start(ScannerListener). While non-null, it receives every scan and stop event,
     * and registered wrappers receive none.
     */
    private ScannerListener listener;
    private final ConcurrentHashMap<ScannerListener, ListenerWrapper> listenerWrappers = new ConcurrentHashMap<>();

    private BluetoothAdapter.LeScanCallback leScanCallback = new ScanResultForwarder(this);

    /**
     * use {@link #newInstance(Context)} to create new instance
     * @param crashResolver {@link #crashResolver}
     */
    private DeviceScanner(BluetoothCrashResolver crashResolver) {
        this.crashResolver = crashResolver;
        // Bound to the main looper, so auto-stop and scan results are handled on the main thread.
        handler = new ScanMessageHandler(this, Looper.getMainLooper());
    }

    private void notifyStop() {
        // The single listener is cleared before onStop runs. It is notified only once, and a
        // start(listener) made inside onStop is not wiped out.
        if (listener != null) {
            ScannerListener l = listener;
            listener = null;
            l.onStop();
        } else {
            for (ListenerWrapper wrapper : listenerWrappers.values()) {
                wrapper.notifyStop();
            }
        }
    }

    final void notifyScan(ScanDeviceWrapper deviceWrapper) {
        if (listener != null) {
            listener.onScan(deviceWrapper);
        } else {
            for (ListenerWrapper wrapper : listenerWrappers.values()) {
                wrapper.notifyScan(deviceWrapper);
            }
        }
    }

    /**
     * Create new instance, you can add multi instance for different case
     *
     * @param context context used by the crash resolver
     * @return instance
     */
    public static DeviceScanner newInstance(Context context) {
        BluetoothCrashResolver bluetoothCrashResolver =
                new BluetoothCrashResolver(context);
        DeviceScanner scanner = new DeviceScanner(bluetoothCrashResolver);
        bluetoothCrashResolver.start();
        return scanner;
    }

    /**
     * Add a ScannerListener with filter
     *
     * @param signalListener ScannerListener
     * @param deviceFilter filter for scanned devices, may be null
     */
    public void addScannerListener(ScannerListener signalListener, DeviceFilter deviceFilter) {
        if (signalListener == null) throw new NullPointerException("ScannerListener is null.");
        ListenerWrapper listenerWrapper =
                new ListenerWrapper(signalListener, deviceFilter);
        // Re-adding the same listener replaces its earlier filter.
        listenerWrappers.put(signalListener, listenerWrapper);
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Remove a ScannerListener
     *
     * @param signalListener ScannerListener
     */
    public void removeScannerListener(ScannerListener signalListener) {
        listenerWrappers.remove(signalListener);
    }

    /**
     * set scan period
     *
     * @param periods time in Millisecond
     */
    public void setScanPeriods(int periods) {
        // Not validated, and read only by the next start(). A scan already running keeps its old
        // period.
        scanPeriod = periods;
    }

    /**
     * start a LE scan that stops after the scan period
     *
     * @return true if scan task start successfully
     */
    @MainThread
    public boolean start() {
        if (!BluetoothLeApp.isBluetoothOn()) return false;

        if (scanning) {
            if (BluetoothLeApp.isDebugEnable()) {
                Log.i(logTag, "Scanning already started");
            }
            return true;
        }

        // While crash recovery runs, no scan starts and start() returns false.
        if (crashResolver != null && crashResolver.isRecoveryInProgress()) {
            if (BluetoothLeApp.isDebugEnable()) {
                Log.i(logTag, "Skipping scan because crash recovery is in progress.");
            }
        } else {
            final BluetoothAdapter bluetoothAdapter = BluetoothLeApp.getBluetoothAdapter();
            // With no adapter, start() returns false and Bluetooth is not restarted.
            if (bluetoothAdapter != null) {
                try {
                    // If startLeScan throws, scanning stays false and the restart branch below
                    // runs.
                    scanning = bluetoothAdapter.startLeScan(leScanCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (scanning) {
                    // The delayed message makes ScanMessageHandler call stop() after scanPeriod
                    // ms.
                    handler.sendEmptyMessageDelayed(msgStopScan, scanPeriod);
                } else {
                    if (BluetoothLeApp.isDebugEnable()) {
                        Log.e(logTag, "Scan start failed,now restart bluetooth!!!");
                    }
                    BluetoothLeApp.restartBluetooth();
                }
            }
        }
        return scanning;
    }

    /**
     * start a LE scan with only one ScannerListener, ignoring the registered listeners and their filters
     * @param leScanCallback {@link ScannerListener}
     * @return true if scan task start successfully
     */
    @MainThread
    public boolean start(ScannerListener leScanCallback) {
        // Assigned before start(). If a scan is already running, start() returns true and this
        // listener takes over that scan.
        listener = leScanCallback;
        boolean startResult = start();
        if (!startResult) {
            // Cleared on failure so the registered listeners are not masked on the next scan.
            listener = null;
        }
        return startResult;
    }

    /**
     * Stop the current ScanTask
     */
    @MainThread
    public void stop() {
        if (scanning) {
            try {
                final BluetoothAdapter bluetoothAdapter = BluetoothLeApp.getBluetoothAdapter();
                if (bluetoothAdapter!=null) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }
                scanning = false;
                // Drops the pending auto-stop. Otherwise a stale message could cut a later scan
                // short.
                handler.removeMessages(msgStopScan);
                notifyStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs a listener with an optional filter. A null filter passes every device.
     */
    public static class ListenerWrapper {
        private DeviceFilter filter;
        private ScannerListener listener;

        public ListenerWrapper(ScannerListener signalListener, DeviceFilter deviceFilter) {
            listener = signalListener;
            filter = deviceFilter;
        }

        public void notifyScan(ScanDeviceWrapper deviceWrapper) {
            if (filter == null || filter.accept(deviceWrapper)) {
                listener.onScan(deviceWrapper);
            }
        }

        public void notifyStop() {
            listener.onStop();
        }
    }
}
