/*
 * Drives AutoDeviceConnector's attempts with two messages on its Looper. MSG_CONNECT runs one
 * attempt, and MSG_TIMEOUT restarts from scratch unless the connector is connected. Each attempt
 * made while Bluetooth is on increments tryTimes and sets trying. It then either reuses or
 * rebuilds the DeviceConnector for targetDevice, or starts the scanner for targetAddress. It reads
 * and writes the connector's fields directly without synchronization.
 */
package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.lorrovel.bluetoothle.BluetoothLeApp;

class ReconnectHandler extends Handler {
    private static final int MSG_CONNECT = 1;
    private static final int MSG_TIMEOUT = 2;
    final AutoDeviceConnector connector;
    /**
     * This flag is true from the start of an attempt until the next scheduleRetry or resetRetries,
     * and isTrying reads it.
     */
    boolean trying = false;
    int tryTimes;

    ReconnectHandler(AutoDeviceConnector autoDeviceConnector) {
        this.connector = autoDeviceConnector;
    }

    public void restartConnecting() {
        resetRetries();
        sendEmptyMessage(MSG_CONNECT);
    }

    public void scheduleTimeoutCheck(long delay) {
        sendEmptyMessageDelayed(MSG_TIMEOUT, delay);
    }

    /**
     * Every pending message is cancelled, including a timeout check, before the next MSG_CONNECT
     * is posted with the strategy's delay for the current tryTimes. For example, that delay is
     * 1000 ms after the third attempt.
     */
    public void scheduleRetry() {
        trying = false;
        //把延时也清除了
        removeCallbacksAndMessages(null);
        //按重连策略设置下次连接
        sendEmptyMessageDelayed(MSG_CONNECT, connector.tryTimeStrategy.nextTryTimes(tryTimes));
    }

    public void resetRetries() {
        removeCallbacksAndMessages(null);
        tryTimes = 0;
        trying = false;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean success = false;
        boolean differ;
        if (msg.what == MSG_CONNECT) {
            // A new attempt replaces any pending timeout check.
            removeMessages(MSG_TIMEOUT);
            // With Bluetooth off nothing is posted, so attempts stop until something posts
            // MSG_CONNECT again.
            if (BluetoothLeApp.isBluetoothOn()) {
                tryTimes++;
                trying = true;
                //多次尝试后改为按地址扫描
                if (connector.targetDevice != null && tryTimes > 3) {
                    // From the fourth attempt the device is swapped for its address, so every
                    // later attempt scans instead of connecting directly.
                    connector.targetAddress = connector.targetDevice.getAddress();
                    connector.targetDevice = null;
                }
                if (connector.targetDevice != null) {
                    differ = true;
                    if (connector.deviceConnector != null) {
                        BluetoothDevice exist = connector.deviceConnector.getBluetoothDevice();
                        // A connector with the same address is kept and only closed before
                        // reconnecting, so the listeners and flags set when it was picked up stay
                        // in place.
                        differ = exist == null || !exist.getAddress().equals(connector.targetDevice.getAddress());
                    }
                    //目标设备与现有连接器不同时重新创建连接器
                    if (differ) {
                        if (connector.deviceConnector != null) {
                            connector.deviceConnector.setOnOperationListener(null);
                            connector.deviceConnector.setOnConnectListener(null);
                            connector.deviceConnector.close();
                        }
                        // The callback flags and both listeners are applied again each time a
                        // connector is picked up from ConnectorCache here.
                        connector.deviceConnector = ConnectorCache.getConnector(connector.context, connector.targetDevice);
                        for (int i = 0; i < connector.callbackFlags.length; i++) {
                            connector.deviceConnector.needCallback(i, connector.callbackFlags[i]);
                        }
                        connector.deviceConnector.setOnConnectListener(connector.internalConnectListener);
                        connector.deviceConnector.setOnOperationListener(connector.operationListener);
                    } else {
                        connector.deviceConnector.close();
                    }
                    connector.deviceConnector.delayConnect(500);//发送连接请求
                } else if (!TextUtils.isEmpty(connector.targetAddress)) {
                    // If a scan is already running or there is no scanner, success stays false and
                    // a 15 s timeout check is armed.
                    if (connector.scanner != null && !connector.scanner.isScanning()) {
                        success = connector.scanner.start();
                    }
                    if (!success) {
                        if (BluetoothLeApp.isDebugEnable())
                            Log.e("AutoDeviceConnector", "Start scan failed,delayStart(15s)");
                        //过一段时间后播报超时结果，防止client端无响应
                        scheduleTimeoutCheck(15 * 1000);
                    }
                } else {
                    //没有目标设备且没有目标地址，停止尝试
                    trying = false;
                }
            }
        } else if (msg.what == MSG_TIMEOUT) {
            removeMessages(MSG_TIMEOUT);
            if (connector.deviceConnector != null) {
                ConnectState connectState = connector.deviceConnector.getConnectState();
                // A live connection ends the check quietly. Any other state, or no connector at
                // all, restarts with tryTimes back at 0.
                if (connectState == ConnectState.CONNECTED || connectState == ConnectState.SERVICES_DISCOVERED) {
                    return;
                }
            }
            //没有连接成功，重新开始连接
            restartConnecting();
        }
    }
}
