/*
 * Adds retry rules on top of SyncConnector's connect and service-discovery callbacks. A failed
 * connect is retried after 2.5 s, up to maxConnectTries times, and then the listener gets
 * CONNECT_ERROR. A failed discovery is retried after 0.5 s, up to maxDiscoverTries times, and then
 * the listener gets SERVICES_ERROR. During a Bluetooth restart the listener gets UNSTABLE_ERROR at
 * once. A successful connect starts discovery after 200 ms, and a passive disconnect reconnects
 * after 1 s while the adapter is on.
 */
package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import cn.lorrovel.bluetoothle.BluetoothLeApp;
import cn.lorrovel.bluetoothle.connector.listener.OnConnectListener;

/**
 * 带有连接及服务发现重试的设备连接器
 */
public class DeviceConnector extends SyncConnector {
      private static final int DEFAULT_MAX_CONNECT = 3;
      private static final int DEFAULT_MAX_DISCOVER = 3;
      private int connectAttempts;
      private OnConnectListener connectListener;
      private int discoverAttempts;
      /**
       * 最大连接重试次数
       */
      private int maxConnectTries = DEFAULT_MAX_CONNECT;
      /**
       * 最大服务发现重试次数
       */
      private int maxDiscoverTries = DEFAULT_MAX_DISCOVER;

      public DeviceConnector(Context context, BluetoothDevice device) {
            super(context, device);
      }

      /**
       * This clears only connectAttempts; the exhausted discovery path resets discoverAttempts
       * itself before it calls here.
       */
      private void notifyConnectFailed(ConnectError connectError) {
            connectAttempts = 0;
            if (connectListener != null) {
                  connectListener.onConnectFailed(connectError);
            }
      }

      private void notifyConnectStateChanged(ConnectState connectState, boolean active, boolean isAuto) {
            if (connectListener != null) {
                  connectListener.onConnectStateChanged(connectState, active, isAuto);
            }
      }

      /**
       * 连接失败时进行重试，超过次数后回调失败
       */
      @Override
      protected final void onConnectFailed() {
            super.onConnectFailed();
            if (BluetoothLeApp.isRestarting()) {
                  notifyConnectFailed(ConnectError.UNSTABLE_ERROR);
            } else if (connectAttempts < maxConnectTries) {
                  connectAttempts++;
                  delayConnect(2500);
            } else {
                  notifyConnectFailed(ConnectError.CONNECT_ERROR);
            }
      }

      /**
       * 连接成功后发现服务，非主动断开时自动重连
       */
      @Override
      protected final void onConnectStateChanged(ConnectState connectState, boolean active) {
            super.onConnectStateChanged(connectState, active);
            boolean isAuto = false;
            if (connectState == ConnectState.CONNECTED) {
                  connectAttempts = 0;
                  delayDiscoverServices(200);
            } else if (connectState == ConnectState.SERVICES_DISCOVERED) {
                  discoverAttempts = 0;
            } else if (connectState == ConnectState.DISCONNECTED) {
                  // An active disconnect zeroes both counters and does not reconnect. A passive
                  // one reconnects only outside a restart, with the adapter on and maxConnectTries
                  // above 0, and then passes isAuto as true.
                  if (active) {
                        connectAttempts = 0;
                        discoverAttempts = 0;
                  } else if (!BluetoothLeApp.isRestarting() && BluetoothLeApp.isBluetoothOn()) {
                        if (maxConnectTries > 0) {
                              delayConnect(1000);
                              isAuto = true;
                        }
                  }
            }
            notifyConnectStateChanged(connectState, active, isAuto);
      }

      /**
       * 服务发现失败时进行重试，超过次数后回调失败
       */
      @Override
      protected final void onDiscoverServicesFailed() {
            if (BluetoothLeApp.isRestarting()) {
                  notifyConnectFailed(ConnectError.UNSTABLE_ERROR);
            } else if (discoverAttempts < maxDiscoverTries) {
                  discoverAttempts++;
                  delayDiscoverServices(500);
            } else {
                  discoverAttempts = 0;
                  notifyConnectFailed(ConnectError.SERVICES_ERROR);
            }
      }

      /**
       * 设置连接重试次数
       */
      public void setMaxTryConnect(int max) {
            // A value of 0 turns off both connect retries and the automatic reconnect after a
            // passive disconnect.
            maxConnectTries = max;
      }

      /**
       * 设置服务发现重试最大次数
       *
       * @param max 最大次数
       */
      public void setMaxTryDiscover(int max) {
            maxDiscoverTries = max;
      }

      public void setOnConnectListener(OnConnectListener listener) {
            connectListener = listener;
      }
}
