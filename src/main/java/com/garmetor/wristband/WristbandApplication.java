/*
 * Holds the process-wide wristband objects. init stores the application, initialises a GlobalGatt
 * class if reflection finds one, initialises the Bluetooth LE library, and builds a scanner
 * wrapper plus one WristbandManager that serves as both connector and performer. The static
 * getters throw until init has run. When this is the app's Application class, onCreate calls init
 * only in the main process; otherwise the host must call init itself.
 */
package com.garmetor.wristband;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.annotation.Nullable;

import cn.lorrovel.bluetoothle.BluetoothLeApp;

import com.garmetor.wristband.connector.IDeviceConnector;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.scanner.IDeviceScanner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class WristbandApplication extends Application {

    private static Application application;

    private static IDeviceScanner deviceScanner;
    private static IDeviceConnector deviceConnector;
    private static IDevicePerformer devicePerformer;

    /**
     * Read through isDebugEnable; setDebugEnable also forwards the value to the Bluetooth LE
     * library.
     */
    private static boolean debugEnable = false;

    /**
     * Only stored and returned here.
     */
    private static boolean deviceStatusEnable = false;

    /**
     * Returns null when the system gives no process list or none has this pid.
     */
    @Nullable
    private String findProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps != null) {
            for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
                if (proInfo.pid == pid) {
                    return proInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Loads the class by name at runtime, so init goes on without it: a missing class or method is
     * only printed.
     */
    private static void installGlobalGatt(Context context) {
        try {
            Class<?> clazz = Class.forName("com.realsil.android.blehub.dfu.GlobalGatt");
            Method method = clazz.getMethod("initial", Context.class);
            method.invoke(null, context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        // Each getter throws rather than returning null before init.
        if (application == null) {
            throw new UnsupportedOperationException("Please init WristbandApplication at first");
        }
        return application;
    }

    public static IDeviceConnector getDeviceConnector() {
        if (application == null) {
            throw new UnsupportedOperationException("Please init WristbandApplication at first");
        }
        return deviceConnector;
    }

    public static IDevicePerformer getDevicePerformer() {
        if (application == null) {
            throw new UnsupportedOperationException("Please init WristbandApplication at first");
        }
        return devicePerformer;
    }

    public static IDeviceScanner getDeviceScanner() {
        if (application == null) {
            throw new UnsupportedOperationException("Please init WristbandApplication at first");
        }
        return deviceScanner;
    }

    public static void init(Application app) {
        // Only the first call takes effect; later calls, even with another Application, keep the
        // original objects.
        if (application == null) {
            application = app;
            installGlobalGatt(application);
            // The library is initialised before its scanner is requested on the next line.
            BluetoothLeApp.init(application);

            deviceScanner = new DeviceScannerWrapper(BluetoothLeApp.getDeviceScanner());

            // A single manager instance backs both interfaces, so connection and command state are
            // shared.
            WristbandManager wristbandManager = new WristbandManager(application);
            deviceConnector = wristbandManager;
            devicePerformer = wristbandManager;
        }
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }

    public static boolean isDeviceStatusEnable() {
        return deviceStatusEnable;
    }

    public static void setDebugEnable(boolean debugEnable) {
        WristbandApplication.debugEnable = debugEnable;
        BluetoothLeApp.setDebugEnable(debugEnable);
    }

    public static void setDeviceStatusEnable(boolean deviceStatusEnable) {
        WristbandApplication.deviceStatusEnable = deviceStatusEnable;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String currentProcessName = findProcessName(this, Process.myPid());
        //只在主进程注册
        if (currentProcessName != null && currentProcessName.equals(getPackageName())) {
            //初始化所有功能
            init(this);
        }
    }
}
