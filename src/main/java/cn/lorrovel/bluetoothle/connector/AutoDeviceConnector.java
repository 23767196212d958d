/*
 * Keeps one DeviceConnector aimed at a target and reconnects it on a retry schedule. The target is
 * given either as a BluetoothDevice or as an address that is found by scanning. connect resets
 * state, closes any cached connector for that address and asks ReconnectHandler to start. The
 * handler then either builds a connector from ConnectorCache or starts the shared scanner, whose
 * onScan and onStop callbacks here turn the address into a device. Failures pass through
 * ConnectListenerForwarder, which schedules the next retry using tryTimeStrategy. Read, write and
 * command calls go to the current connector, or return GATT_NULL or false when there is none.
 */
package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.lorrovel.bluetoothle.BluetoothLeApp;
import cn.lorrovel.bluetoothle.connector.listener.OnConnectListener;
import cn.lorrovel.bluetoothle.connector.listener.OnOperationListener;
import cn.lorrovel.bluetoothle.scanner.DeviceScanner;
import cn.lorrovel.bluetoothle.scanner.ScanDeviceWrapper;
import cn.lorrovel.bluetoothle.scanner.ScannerListener;

import java.util.UUID;

/**
 * describe: 扫描到指定Device时自动连接，支持自定义重连时间策略，自定义错误及状态回调
 *
 * @see DeviceConnector
 */
public class AutoDeviceConnector implements ScannerListener {
      /**
       * These sentinel statuses sit just below Integer.MAX_VALUE, far from GATT_SUCCESS and the
       * small platform status values, so callers can tell them apart.
       */
      public final static int GATT_CANCELED = 2147483645;
      public final static int GATT_DISCONNECT = 2147483644;
      /**
       * 连接器不存在时的返回值
       */
      public final static int GATT_NULL = 2147483647;
      public final static int GATT_SUCCESS = 0;
      public final static int GATT_TIMEOUT = 2147483646;
      private static final String TAG = "AutoDeviceConnector";
      Context context;
      /**
       * 由{@link #internalConnectListener}转发的外部连接回调
       */
      OnConnectListener connectListener;
      /**
       * 当前使用的连接器，未连接时为null
       */
      volatile DeviceConnector deviceConnector;
      /**
       * 用于过滤用户关注的结果
       */
      boolean[] callbackFlags = {true, true, true, true, true, true};
      /**
       * 根据用户指令传递的操作结果
       */
      volatile OnOperationListener operationListener;
      DeviceScanner scanner;
      /**
       * 通过扫描查找的目标地址
       */
      String targetAddress;
      /**
       * 直接连接的目标设备
       */
      BluetoothDevice targetDevice;
      /**
       * 接收蓝牙状态改变，在{@link #destory()}时注销
       */
      private BroadcastReceiver stateReceiver = new ConnectorStateReceiver(this);
      /**
       * Each connector that ReconnectHandler attaches receives this listener, so every reported
       * connect failure also schedules the next retry.
       */
      OnConnectListener internalConnectListener = new ConnectListenerForwarder(this);
      /**
       * It is created with the no-argument Handler constructor, so it binds to the Looper of the
       * thread that constructs this object, which must therefore have one.
       */
      ReconnectHandler retryHandler;
      /**
       * 重连间隔策略
       */
      TryTimeStrategy tryTimeStrategy = new DefaultTryTimeStrategy(this);

      /**
       * Subscribes to the shared scanner when LE is supported and registers stateReceiver.
       * destory() must be called to unregister both.
       */
      public AutoDeviceConnector(Context context) {
            this.context = context;
            scanner = BluetoothLeApp.getDeviceScanner();
            if (scanner != null) {
                  scanner.addScannerListener(this, null);
            }
            retryHandler = new ReconnectHandler(this);
            this.context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
      }

      /**
       * Unlike close, this detaches both listeners before closing, so callbacks raised while the
       * old connector closes do not reach this object.
       */
      private void resetState() {
            if (deviceConnector != null) {
                  deviceConnector.setOnConnectListener(null);
                  deviceConnector.setOnOperationListener(null);
                  deviceConnector.close();
                  deviceConnector = null;
            }
            retryHandler.resetRetries();
            targetAddress = null;
            targetDevice = null;
      }

      /**
       * 关闭连接并停止后续连接尝试
       */
      public void close() {
            // The listeners stay attached here, so state changes from the closing connector can
            // still reach the caller.
            if (deviceConnector != null) {
                  deviceConnector.close();
                  deviceConnector = null;
            }
            //立即停止后续连接尝试
            retryHandler.resetRetries();
            targetAddress = null;
            targetDevice = null;
      }

      /**
       * 连接到指定设备，并进行自动重连
       */
      public void connect(BluetoothDevice device) {
            if (device == null) {
                  throw new NullPointerException("");
            }
            resetState();
            //关闭可能存在的连接
            ConnectorCache.closeConnector(device.getAddress());
            // targetDevice is set before MSG_CONNECT is posted, so the handler takes the direct
            // connect path instead of scanning.
            targetDevice = device;
            retryHandler.restartConnecting();
      }

      /**
       * 连接到指定地址的设备，并进行自动重连
       */
      public void connect(String address) {
            if (TextUtils.isEmpty(address)) {
                  throw new NullPointerException("address不允许为空");
            }
            resetState();
            ConnectorCache.closeConnector(address);
            // With only targetAddress set, the first MSG_CONNECT starts a scan, and onScan fills
            // in targetDevice later.
            targetAddress = address;
            retryHandler.restartConnecting();
      }

      /**
       * 处理回收
       */
      public void destory() {
            close();
            if (scanner != null) {
                  scanner.removeScannerListener(this);
            }
            // Call this only once, because unregistering a receiver that is no longer registered
            // throws IllegalArgumentException.
            context.unregisterReceiver(stateReceiver);
      }

      public BluetoothDevice getBluetoothDevice() {
            return deviceConnector != null ? deviceConnector.getBluetoothDevice() : null;
      }

      /**
       * @param service_uuid This can be obtained using the {@link BluetoothGattService#getUuid()} method
       */
      public final BluetoothGattCharacteristic getGattCharacteristic(UUID service_uuid, UUID characteristic_uuid) {
            return deviceConnector != null ? deviceConnector.getGattCharacteristic(service_uuid, characteristic_uuid) : null;
      }

      public final BluetoothGattService getGattService(UUID serviceUuid) {
            return deviceConnector != null ? deviceConnector.getGattService(serviceUuid) : null;
      }

      public String getTryingDeviceAddress() {
            String address = null;
            // An address is returned only while an attempt is running and the connector is not
            // ready, and targetAddress wins over targetDevice.
            if (!isReady() && isTrying()) {
                  if (!TextUtils.isEmpty(targetAddress)) {
                        address = targetAddress;
                  } else if (targetDevice != null) {
                        address = targetDevice.getAddress();
                  }
            }
            return address;
      }

      /**
       * @return {@link #writeCharacteristic(BluetoothGattCharacteristic, byte[])} 及 {@link #readCharacteristic(BluetoothGattCharacteristic)} 等函数可用性
       */
      public boolean isReady() {
            return deviceConnector != null && deviceConnector.isReady();
      }

      public boolean isTrying() {
            return retryHandler.trying;
      }

      public void needCallback(int callbackType, boolean need) {
            // Indices outside 0 to 5 are ignored. The flags are copied onto a DeviceConnector only
            // when ReconnectHandler picks up a new one, so a change takes effect from the next
            // connector on.
            if (callbackType >= 0 && callbackType <= 5) {
                  callbackFlags[callbackType] = need;
            }
      }

      /**
       * 依据{@link #targetAddress}查找{@link #targetDevice}
       */
      @Override
      public void onScan(ScanDeviceWrapper wrapper) {
            // Results are ignored unless an address search is pending, and addresses are compared
            // with equals, so the case must match what the scanner reports.
            if (TextUtils.isEmpty(targetAddress)) {
                  return;
            }
            BluetoothDevice device = wrapper.getDevice();
            if (device != null && device.getAddress().equals(targetAddress)) {
                  targetDevice = device;
                  // The next onStop call then sees targetDevice set and switches from scanning to
                  // connecting.
                  if (scanner != null) scanner.stop();
            }
      }

      @Override
      public void onStop() {
            if (TextUtils.isEmpty(targetAddress)) {
                  return;
            }
            // The scan ended without a match, so another one is scheduled by the strategy. For
            // example, with tryTimes at 2 the next scan comes 1000 ms later.
            if (targetDevice == null) {
                  //continue scan
                  retryHandler.scheduleRetry();
            } else {
                  // Clearing targetAddress makes later scan results ignored and sends MSG_CONNECT
                  // down the device path. restartConnecting also zeroes tryTimes.
                  targetAddress = null;
                  retryHandler.restartConnecting();
            }
      }

      /**
       * 读取指定特性
       *
       * @see #getGattCharacteristic(UUID, UUID)
       */
      @Deprecated
      public final int readCharacteristic(BluetoothGattCharacteristic characteristic) {
            return deviceConnector != null ? deviceConnector.readCharacteristic(characteristic) : GATT_NULL;
      }

      public void resetTryTimes() {
            // This zeroes the count without cancelling pending messages. It arms a 15 s check that
            // restarts connecting unless the connector is CONNECTED or SERVICES_DISCOVERED by
            // then.
            retryHandler.tryTimes = 0;
            retryHandler.scheduleTimeoutCheck(15 * 1000);
      }

      public boolean sendCommand(Command command) {
            return deviceConnector != null && deviceConnector.sendCommand(command);
      }

      public int sendCommandSync(Command command) {
            return deviceConnector != null ? deviceConnector.sendCommandSync(command) : GATT_NULL;
      }

      public void setOnConnectListener(OnConnectListener connectListener) {
            this.connectListener = connectListener;
      }

      /**
       * 设置操作结果回调
       */
      public void setOnOperationListener(OnOperationListener operationListener) {
            this.operationListener = operationListener;
      }

      public void setTryTimeStrategy(TryTimeStrategy tryTimeStrategy) {
            this.tryTimeStrategy = tryTimeStrategy;
      }

      /**
       * 终止命令发送
       */
      public void terminateCommandSend() {
            if (deviceConnector != null) {
                  deviceConnector.terminateCommandSend();
            }
      }

      /**
       * @return 是否已经进行过连接尝试
       */
      public boolean waitTrying() {
            return retryHandler.tryTimes > 0;
      }

      /**
       * 写入指定特性
       */
      @Deprecated
      public final int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] values) {
            return deviceConnector != null ? deviceConnector.writeCharacteristic(characteristic, values) : GATT_NULL;
      }
}
