/*
 * Process-wide static holder for the Bluetooth manager, the adapter and the support flags, filled
 * once by init from an Application context. Most accessors call isInited first, which throws
 * IllegalArgumentException until init has run. When LE is supported, init registers a
 * BluetoothStateReceiver for adapter state changes, and getDeviceScanner lazily creates one shared
 * DeviceScanner. restartBluetooth sets the restarting flag and disables the adapter.
 * DeviceConnector reads isRestarting and reports an unstable error instead of retrying.
 */
package cn.lorrovel.bluetoothle;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.lorrovel.bluetoothle.scanner.DeviceScanner;

/**
 * BluetoothLeApp提供了关于Android中蓝牙LE通信相关常用内容的Api
 * 可在Application类中的onCreate方法中对此进行初始化{@link #init(android.app.Application)}
 */
public class BluetoothLeApp {
      private static final String TAG = "BLE App";

      /**
       * This field is package-private so classes in this package can read it directly. It stays
       * null when no BluetoothManager was available.
       */
      static BluetoothAdapter bluetoothAdapter;
      private static BluetoothManager bluetoothManager;

      private static boolean bluetoothSupported;
      private static boolean bluetoothLeSupported;
      private static Context context;
      private static boolean debugEnabled = false;
      /**
       * It is volatile so that the double-checked locking in getDeviceScanner hands other threads
       * a fully built scanner.
       */
      private static volatile DeviceScanner deviceScanner;
      private static boolean inited = false;
      /**
       * It is volatile so that a write from one thread is seen by the connector callbacks running
       * on other threads.
       */
      volatile static boolean restarting = false;

      /**
       * 当前蓝牙若未处于开启状态，则提示用户打开蓝牙
       *
       * @param activity    启动的activity
       * @param requestCode 来判断在onActivityResult方法中的回调
       */
      public static void askUserToEnableBluetoothIfNeeded(Activity activity, int requestCode) {
            isInited();
            // isBluetoothLeSupported already requires a non-null adapter, so the dereference that
            // follows cannot hit null.
            if (isBluetoothLeSupported() && !bluetoothAdapter.isEnabled()) {
                  Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                  activity.startActivityForResult(intent, requestCode);
            }
      }

      public static BluetoothAdapter getBluetoothAdapter() {
            isInited();
            return bluetoothAdapter;
      }

      public static BluetoothManager getBluetoothManager() {
            isInited();
            return bluetoothManager;
      }

      public static Context getContext() {
            BluetoothLeApp.isInited();
            return context;
      }

      /**
       * 获取蓝牙扫描器
       *
       * @return 当不支持蓝牙LE时返回null，否则返回对应的蓝牙扫描器{@link DeviceScanner}
       */
      public static DeviceScanner getDeviceScanner() {
            // With LE support, the null check is repeated inside the class lock, so concurrent
            // first calls still create only one scanner.
            if (!BluetoothLeApp.isBluetoothLeSupported()) {
                  return null;
            }
            if (deviceScanner == null) {
                  synchronized (BluetoothLeApp.class) {
                        if (deviceScanner == null) {
                              deviceScanner = DeviceScanner.newInstance(context);
                        }
                  }
            }
            return deviceScanner;
      }

      /**
       * 要在Application类的子类的onCreate方法中进行初始化
       */
      public static void init(Application app) {
            // Later calls are ignored, so the first Application passed in is the one that stays.
            if (!inited) {
                  context = app;
                  bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                  if (bluetoothManager == null) {
                        Log.e(TAG, "Unable to initialize BluetoothManager.");
                        bluetoothAdapter = null;
                        bluetoothSupported = false;
                        bluetoothLeSupported = false;
                  } else {
                        bluetoothAdapter = bluetoothManager.getAdapter();
                        // An adapter that reports an empty address counts as unsupported, which
                        // also makes isBluetoothLeSupported false.
                        bluetoothSupported = bluetoothAdapter != null && !TextUtils.isEmpty(bluetoothAdapter.getAddress());
                        bluetoothLeSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
                  }
                  inited = true;

                  // inited must be set before this call, because isBluetoothLeSupported runs
                  // isInited and would otherwise throw.
                  if (isBluetoothLeSupported()) {
                        IntentFilter bluetoothIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                        context.registerReceiver(new BluetoothStateReceiver(), bluetoothIntentFilter);
                  }
            }
      }

      public static boolean isBluetoothLeSupported() {
            isInited();
            return bluetoothSupported && bluetoothLeSupported;
      }

      public static boolean isBluetoothOn() {
            isInited();
            return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
      }

      /**
       * @return 是否存在可用的蓝牙适配器
       */
      public static boolean isBluetoothSupported() {
            isInited();
            return bluetoothSupported;
      }

      public static boolean isDebugEnable() {
            return debugEnabled;
      }

      /**
       * 对{@link BluetoothLeApp}是否已经由{@link #init(android.app.Application)}进行初始化进行校验
       *
       * @see #init(android.app.Application)
       */
      public static void isInited() {
            if (!inited) {
                  throw new IllegalArgumentException("Please init BluetoothLeApp in  <Your>Application class");
            }
      }

      public static boolean isRestarting() {
            return restarting;
      }

      public static void restartBluetooth() {
            restarting = true;
            // This method skips isInited and uses the adapter directly, so it may only be called
            // when an adapter exists, for example after isBluetoothSupported returned true.
            bluetoothAdapter.disable();
      }

      public static void setDebugEnable(boolean enable) {
            debugEnabled = enable;
      }

}
