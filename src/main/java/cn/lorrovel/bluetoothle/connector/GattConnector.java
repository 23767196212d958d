/*
 * Drives one BLE GATT client connection through the states DISCONNECTED, CONNECTING, CONNECTED and
 * SERVICES_DISCOVERED. The public calls connect, discoverServices and close only post messages to
 * a GattConnectHandler on the main looper. That handler runs connectInternal,
 * discoverServicesInternal and closeInternal, which change the shared gatt and connectState under
 * lock. The Android GATT callbacks update the same fields under lock and post result messages back
 * to the handler, which calls the abstract hooks that subclasses implement. Connect attempts are
 * spaced at least MIN_CONNECT_INTERVAL apart. Once a connect or discovery has started, a 60-second
 * timeout message bounds it.
 */
package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.util.Log;

import cn.lorrovel.bluetoothle.BluetoothLeApp;
import cn.lorrovel.bluetoothle.BluetoothLeUtil;

abstract class GattConnector extends BluetoothGattCallback {
    /**
     * Minimum gap in milliseconds between connect attempts, used by connect and delayConnect. It
     * is 1000, or 2500 when Build.MODEL equals the single model string checked below.
     */
    private final static int MIN_CONNECT_INTERVAL;
    final static String TAG = "GattConnector";

    static {
        int minConnectInterval = 1000;// default 1 second
        String model = Build.MODEL;
        if ("Nexus 5".equals(model)) {
            minConnectInterval = 2500;// special 2.5 second
        }
        MIN_CONNECT_INTERVAL = minConnectInterval;
        Log.e(TAG, "module:" + model);
    }

    // msg what
    static final int MSG_CONNECT = 0;
    static final int MSG_CLOSE = 1;
    static final int MSG_DISCOVER = 2;
    static final int MSG_DISCONNECT = 3;
    /**
     * Codes from 10 to 13 are results that are posted after the state fields have already changed
     * under lock. They run on the handler looper, so subclass hooks never run on the GATT callback
     * thread.
     */
    static final int MSG_CONNECTED = 10;
    static final int MSG_CONNECT_FAILED = 11;
    static final int MSG_SERVICES_DISCOVERED = 12;
    static final int MSG_DISCOVER_FAILED = 13;
    /**
     * Timeout codes are posted with a TIMEOUT_MS delay. They are removed when the matching
     * callback arrives or when close() is called.
     */
    static final int MSG_CONNECT_TIMEOUT = 20;
    static final int MSG_DISCOVER_TIMEOUT = 21;

    private static final int TIMEOUT_MS = 60 * 1000;// 60 second

    /**
     * Whether the connection was closed actively, see {@link #close()}
     */
    private volatile boolean closeActive = false;
    /**
     * last do connect time
     */
    private long lastConnectTime;
    /**
     * current connectStatus
     */
    private ConnectState connectState;
    /**
     * bluetooth device
     */
    private BluetoothDevice device;
    /**
     * bluetoothGatt
     */
    private BluetoothGatt gatt;
    /**
     * Context
     */
    private Context context;

    /**
     * lock
     */
    private final Object lock;

    /**
     * gatt connect handler
     */
    GattConnectHandler handler;

    public GattConnector(Context context, BluetoothDevice device) {
        BluetoothLeApp.isInited();// check init
        this.context = context.getApplicationContext();
        this.device = device;
        this.connectState = ConnectState.DISCONNECTED;
        // Binding to the main looper makes every internal step and every hook run on one thread,
        // whichever thread calls connect or close.
        this.handler = new GattConnectHandler(this, Looper.getMainLooper());
        this.lock = new Object();
    }

    // connect gatt
    void connectInternal() {
        synchronized (lock) {
            if (BluetoothLeApp.isDebugEnable()) {
                Log.d(TAG, "_connect()---> mConnectState:" + this.connectState.toString());
            }
            if (gatt != null) {
                // A gatt in CONNECTED or SERVICES_DISCOVERED makes this call a no-op. One that has
                // been CONNECTING for less than 10 s is also left alone; for example, a start 4 s
                // ago returns, while a start 12 s ago is closed and restarted. Any other existing
                // gatt is closed silently, marked active, before reconnecting.
                if (connectState == ConnectState.CONNECTED || connectState == ConnectState.SERVICES_DISCOVERED) {
                    if (BluetoothLeApp.isDebugEnable()) {
                        Log.w(TAG, "_connect()---> Illegal mConnectState: already connected");
                    }
                    return;
                } else if (connectState == ConnectState.CONNECTING) {
                    long difTime = System.currentTimeMillis() - lastConnectTime;
                    if (difTime < 10 * 1000L) {// 10 second
                        if (BluetoothLeApp.isDebugEnable()) {
                            Log.w(TAG, "_connect()---> Illegal mConnectState: connect too frequently");
                        }
                        return;
                    }
                }
                closeInternal(true, false);
            }
            // After the closeInternal above the state is DISCONNECTED, so this branch fires only
            // when gatt was already null but the state was not reset.
            if (this.connectState != ConnectState.DISCONNECTED) {
                if (BluetoothLeApp.isDebugEnable()) {
                    Log.w(TAG, "_connect()---> Illegal mConnectState:" + this.connectState.toString());
                }
                closeInternal(true, false);
            }
            // This is the only place closeActive is set back to false, because closeInternal only
            // ever ORs it in. Clearing it allows the callbacks for this new attempt to be treated
            // as live again.
            closeActive = false;
            connectState = ConnectState.CONNECTING;
            notifyConnectStateChanged(connectState);
            lastConnectTime = System.currentTimeMillis();
            // autoConnect is false, so this is a direct connection attempt. This object is the
            // callback, so the results arrive in onConnectionStateChange.
            gatt = device.connectGatt(context, false, GattConnector.this);

            // When connectGatt returns null, no timeout is scheduled. The state goes back to
            // DISCONNECTED, Bluetooth is restarted, and the failure hook is called directly while
            // lock is still held.
            if (gatt == null) {
                connectState = ConnectState.DISCONNECTED;
                BluetoothLeApp.restartBluetooth();
                onConnectFailed();
                if (BluetoothLeApp.isDebugEnable()) {
                    Log.e(TAG, "_connect()---> BluetoothDevice.connectGatt() return null, now restart bluetooth!!!");
                }
            } else {
                handler.removeMessages(MSG_CONNECT_TIMEOUT);
                // Removing the old message first keeps a single pending timeout. If no connection
                // callback arrives within TIMEOUT_MS, the handler turns the timeout into
                // MSG_CONNECT_FAILED.
                handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, TIMEOUT_MS);
            }
        }
    }

    void notifyConnectStateChanged(ConnectState connectState) {
        if (connectState == ConnectState.DISCONNECTED) {
            // Only a DISCONNECTED report carries the sticky closeActive flag; every other state
            // reports false.
            onConnectStateChanged(connectState, this.isCloseActive());
        } else {
            onConnectStateChanged(connectState, false);
        }
    }

    /**
     * @param closeActive   是否是主动关闭连接
     * @param isDiscardSend 是否通知连接状态变化
     * @return 返回是否已经关闭连接
     */
    boolean closeInternal(boolean closeActive, boolean isDiscardSend) {
        // This result is true only when the connector was already DISCONNECTED and actively closed
        // before the call. In that case no state change is sent, so repeated closes notify at most
        // once.
        boolean isCanContinue = false;
        synchronized (lock) {
            if (BluetoothLeApp.isDebugEnable()) {
                Log.d(TAG, "_close()---> mConnectState:" + this.connectState.toString());
            }
            if (gatt != null) {
                // The gatt is closed and cleared on every call, including a repeat close, so the
                // next connectInternal always creates a new one with connectGatt.
                gatt.close();
                gatt = null;
            }
            //设备已经关闭，但是仍然调用了close()
            if (this.connectState == ConnectState.DISCONNECTED && this.closeActive) {
                isCanContinue = true;
            }
            //主动关闭标记一旦设置便保持
            this.closeActive = this.closeActive || closeActive;
            if (BluetoothLeApp.isDebugEnable()) {
                Log.d(TAG, "_close()---> mCloseActive:" + this.closeActive);
            }
            // The state becomes DISCONNECTED whatever it was before, even SERVICES_DISCOVERED.
            connectState = ConnectState.DISCONNECTED;
            if (isDiscardSend && !isCanContinue) {
                notifyConnectStateChanged(connectState);
            }
            return isCanContinue;
        }
    }

    // discoverServices gatt
    final void discoverServicesInternal() {
        synchronized (lock) {
            if (BluetoothLeApp.isDebugEnable()) {
                Log.d(TAG, "_discoverServices()---> mConnectState:" + this.connectState.toString());
            }
            // A request made while the connector is not connected is dropped without any failure
            // message.
            if (gatt != null && (connectState == ConnectState.CONNECTED || connectState == ConnectState.SERVICES_DISCOVERED)) {
                if (gatt.discoverServices()) {
                    // The timeout is scheduled only when discoverServices accepted the request. A
                    // false return is reported at once as MSG_DISCOVER_FAILED.
                    handler.sendEmptyMessageDelayed(MSG_DISCOVER_TIMEOUT, TIMEOUT_MS);
                } else {
                    handler.sendEmptyMessage(MSG_DISCOVER_FAILED);
                }
            }
        }
    }

    // delay connect
    final void delayConnect(long delay) {
        long difTime;
        synchronized (lock) {
            // Example with a 1000 ms minimum: a connect 300 ms ago and a delay of 500 post after
            // 1000 - 300 + 500 = 1200 ms. A connect 2000 ms ago posts after just 500 ms.
            difTime = System.currentTimeMillis() - lastConnectTime;
        }
        // Any pending connect is replaced, so only the newest delayConnect or connect call takes
        // effect.
        handler.removeMessages(MSG_CONNECT);
        if (difTime >= MIN_CONNECT_INTERVAL) {
            handler.sendEmptyMessageDelayed(MSG_CONNECT, delay);
        } else {
            if (BluetoothLeApp.isDebugEnable()) {
                Log.w(TAG, "connect(long delay) delay " + (MIN_CONNECT_INTERVAL - difTime + delay));
            }
            handler.sendEmptyMessageDelayed(MSG_CONNECT, MIN_CONNECT_INTERVAL - difTime + delay);
        }
    }

    // delay discoverServices
    final void delayDiscoverServices(long delay) {
        // A pending discovery request is replaced, so calls made close together start only one
        // discovery.
        handler.removeMessages(MSG_DISCOVER);
        handler.sendEmptyMessageDelayed(MSG_DISCOVER, delay);
    }

    // below is abstract method
    protected abstract void onConnectStateChanged(ConnectState connectState, boolean isClosed);

    /**
     * Called on the handler thread for MSG_CONNECT_FAILED, and directly from connectInternal,
     * under lock, when connectGatt returns null.
     */
    protected abstract void onConnectFailed();

    /**
     * Reached through MSG_DISCOVER_FAILED, which comes from a rejected discoverServices call, a
     * failed discovery callback or a discovery timeout.
     */
    protected abstract void onDiscoverServicesFailed();

    /**
     * Cancels pending connect and timeout messages and closes the connection on the handler thread.
     */
    @CallSuper
    public void close() {
        handler.removeMessages(MSG_CONNECT);
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        handler.removeMessages(MSG_DISCOVER_TIMEOUT);
        // Removing a queued MSG_CONNECT_FAILED keeps an earlier failure from reaching
        // onConnectFailed after the close. MSG_CLOSE then runs in queue order behind any message
        // already posted.
        handler.removeMessages(MSG_CONNECT_FAILED);
        handler.sendEmptyMessage(MSG_CLOSE);
    }

    public final void connect() {
        long difTime;
        synchronized (lock) {
            difTime = System.currentTimeMillis() - lastConnectTime;
        }
        handler.removeMessages(MSG_CONNECT);
        // lastConnectTime is 0 at first and after every connection callback, so such a connect
        // posts at once. Otherwise, for example, an attempt 400 ms ago with a 1000 ms minimum
        // posts after 600 ms.
        if (difTime < MIN_CONNECT_INTERVAL) {
            if (BluetoothLeApp.isDebugEnable()) {
                Log.w(TAG, "connect() delay " + (MIN_CONNECT_INTERVAL - difTime));
            }
            handler.sendEmptyMessageDelayed(MSG_CONNECT, MIN_CONNECT_INTERVAL - difTime);
        } else {
            handler.sendEmptyMessage(MSG_CONNECT);
        }
    }

    public final void discoverServices() {
        handler.removeMessages(MSG_DISCOVER);
        handler.sendEmptyMessage(MSG_DISCOVER);
    }

    public final BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public final BluetoothGatt getBluetoothGatt() {
        synchronized (lock) {
            return gatt;
        }
    }

    public final ConnectState getConnectState() {
        synchronized (lock) {
            return connectState;
        }
    }

    @Deprecated
    public final boolean isCloseActive() {
        // This read takes no lock; the field is volatile, so the latest write from any thread is
        // seen.
        return closeActive;
    }

    public final boolean isReady() {
        synchronized (lock) {
            // Being ready needs both a completed service discovery and a live gatt, and a close
            // clears the gatt.
            return (connectState == ConnectState.SERVICES_DISCOVERED && gatt != null);
        }
    }

    /**
     * {@link BluetoothGattCallback callback methods}
     */
    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // stop timeout
        handler.removeMessages(MSG_CONNECT_TIMEOUT);

        synchronized (lock) {
            // Resetting lastConnectTime means the next connect or delayConnect call does not wait
            // for the minimum interval.
            lastConnectTime = 0;

            boolean isDiscardMsg = false;

            if (this.gatt != gatt) {
                if (BluetoothLeApp.isDebugEnable()) {
                    Log.w(TAG, "onConnectionStateChange()---> mBluetoothGatt != gatt");
                    if (this.gatt != null) {
                        Log.w(TAG, "onConnectionStateChange()---> mBluetoothGatt mClientIf:" + BluetoothLeUtil.getClientIf(this.gatt));
                    }
                    if (gatt != null) {
                        Log.w(TAG, "onConnectionStateChange()---> gatt mClientIf:" + BluetoothLeUtil.getClientIf(gatt));
                    }
                }
                // The stored reference is replaced by the gatt that is reporting, even when
                // closeInternal had cleared it, so later steps act on that object.
                this.gatt = gatt;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // The state changes here, under lock on the callback thread. Listeners learn
                    // of it later, on the handler thread, through MSG_CONNECTED.
                    connectState = ConnectState.CONNECTED;
                    if (BluetoothLeApp.isDebugEnable()) {
                        Log.d(TAG, "=================================================");
                        Log.d(TAG, "=============== " + device.getAddress() + " ===============");
                        Log.d(TAG, "=================== CONNECTED ===================");
                        Log.d(TAG, "=================================================");
                    }
                    handler.sendEmptyMessage(MSG_CONNECTED);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (BluetoothLeApp.isDebugEnable()) {
                        Log.d(TAG, "=================================================");
                        Log.d(TAG, "=============== " + device.getAddress() + " ===============");
                        Log.d(TAG, "================== DISCONNECTED =================");
                        Log.d(TAG, "=================================================");
                    }
                    // 1.设备已经close()，不允许继续调用connect()
                    if (connectState == ConnectState.DISCONNECTED && closeActive) {
                        isDiscardMsg = true;
                        if (BluetoothLeApp.isDebugEnable()) {
                            Log.w(TAG, "onConnectionStateChange()---> Already closed,can not continue do connect");
                        }
                    }
                    // 2.判断连接失败还是正常断开
                    if (isDiscardMsg) {
                        // do nothing
                    } else if (connectState == ConnectState.CONNECTED || connectState == ConnectState.SERVICES_DISCOVERED) {
                        // A drop from a connected state goes to MSG_DISCONNECT, which closes
                        // without setting the active flag. A disconnect while CONNECTING, or while
                        // DISCONNECTED without an active close, is handled as a connect failure
                        // instead.
                        handler.sendEmptyMessage(MSG_DISCONNECT);// update system connect state
                    } else {
                        // connectFailed() ensures that connection operations are closed in the thread that sends the message
                        // ignore:connectState == ConnectState.CONNECTING || connectState == connectState.DISCONNECTED
                        handler.sendEmptyMessage(MSG_CONNECT_FAILED);
                    }
                }
            } else {
                if (BluetoothLeApp.isDebugEnable()) {
                    Log.e(TAG, "onConnectionStateChange()---> Connection state change error: "
                            + status + " newState: " + newState);
                }
                // 刷新gatt缓存或重启蓝牙
                if (this.gatt != null) {
                    int clientIf = BluetoothLeUtil.getClientIf(this.gatt);
                    if (BluetoothLeApp.isDebugEnable()) {
                        Log.e(TAG, "onConnectionStateChange()---> mBluetoothGatt mClientIf:" + clientIf);
                    }
                    // A clientIf above 10, or equal to 0, leads to a Bluetooth restart. Values
                    // from 1 to 10 only refresh the GATT cache of the stored gatt.
                    if (clientIf > 10 || clientIf == 0) {
                        if (BluetoothLeApp.isDebugEnable()) {
                            Log.e(TAG, "onConnectionStateChange()---> mBluetoothGatt mClientIf:" + clientIf + ", now disable bluetooth!!! ");
                        }
                        BluetoothLeApp.restartBluetooth();
                    } else {
                        BluetoothLeUtil.gattRefresh(this.gatt);
                    }
                }

                // 1.设备已经close()，不允许继续调用connect()
                if (connectState == ConnectState.DISCONNECTED && closeActive) {
                    isDiscardMsg = true;
                    if (BluetoothLeApp.isDebugEnable()) {
                        Log.w(TAG, "onConnectionStateChange()---> Already closed,can not continue do connect");
                    }
                }
                // 2.判断连接失败还是正常断开
                if (isDiscardMsg) {
                    // do nothing
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED
                        && (this.connectState == ConnectState.CONNECTED || this.connectState == ConnectState.SERVICES_DISCOVERED)) {
                    handler.sendEmptyMessage(GattConnector.MSG_DISCONNECT);
                } else {
                    handler.sendEmptyMessage(GattConnector.MSG_CONNECT_FAILED);
                }
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // stop timeout
        handler.removeMessages(MSG_DISCOVER_TIMEOUT);

        synchronized (lock) {
            // The same replacement as in onConnectionStateChange applies, so discovery results are
            // tied to the gatt that reported them.
            if (this.gatt != gatt) {
                if (BluetoothLeApp.isDebugEnable()) {
                    Log.w(TAG, "onServicesDiscovered()---> mBluetoothGatt != gatt");
                    if (this.gatt != null) {
                        Log.w(TAG, "onServicesDiscovered()---> mBluetoothGatt mClientIf:" + BluetoothLeUtil.getClientIf(this.gatt));
                    }
                    if (gatt != null) {
                        Log.w(TAG, "onServicesDiscovered()---> gatt mClientIf:" + BluetoothLeUtil.getClientIf(gatt));
                    }
                }
                this.gatt = gatt;
            }

            // A successful discovery sets SERVICES_DISCOVERED whatever the previous state was. A
            // failure leaves the state unchanged and only posts MSG_DISCOVER_FAILED.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                connectState = ConnectState.SERVICES_DISCOVERED;
                if (BluetoothLeApp.isDebugEnable()) {
                    Log.d(TAG, "=================================================");
                    Log.d(TAG, "=============== " + device.getAddress() + " ===============");
                    Log.d(TAG, "========== SERVICE DISCOVERED SUCCESS ===========");
                    Log.d(TAG, "=================================================");
                }
                handler.sendEmptyMessage(MSG_SERVICES_DISCOVERED);
            } else {
                if (BluetoothLeApp.isDebugEnable()) {
                    Log.d(TAG, "onServicesDiscovered()---> ServicesDiscovered  status error: " + status);
                    Log.d(TAG, "=================================================");
                    Log.d(TAG, "=============== " + device.getAddress() + " ===============");
                    Log.d(TAG, "========== SERVICE DISCOVERED FAILED ============");
                    Log.d(TAG, "=================================================");
                }
                handler.sendEmptyMessage(MSG_DISCOVER_FAILED);
            }

        }
    }
}
