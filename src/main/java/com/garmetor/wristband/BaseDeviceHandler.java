/*
 * Shared base for the wristband handler that keeps two listener lists, one for connection events
 * and one for device command results. Each notify method walks the matching list and passes its
 * arguments unchanged to every registered listener, in registration order. Connect,
 * connect-failure and disconnect events go to the connector listeners. Battery, real-time health,
 * sync, ECG, G-sensor, OTA, alarm, version, phone and camera events go to the performer listeners.
 * Subclasses call the package-private notify methods when device data or state arrives, and
 * clients register through the add and remove methods of the implemented interfaces.
 */
package com.garmetor.wristband;

import android.content.Context;

import com.garmetor.wristband.bean.EcgBean;
import com.garmetor.wristband.bean.SleepTotalData;
import com.garmetor.wristband.bean.SyncRawData;
import com.garmetor.wristband.bean.TodayTotalData;
import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.connector.ConnectorListener;
import com.garmetor.wristband.connector.IDeviceConnector;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.PerformerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 手环连接公共基础代码 <p/>
 */
abstract class BaseDeviceHandler implements IDeviceConnector, IDevicePerformer {

    /**
     * Kept for subclasses and returned by getContext; the constructor stores it as given, without
     * a null check.
     */
    protected Context context;
    /**
     * Both lists are copy-on-write, so a listener may add or remove listeners from inside a
     * callback. The for-each loops iterate a snapshot and never throw
     * ConcurrentModificationException, and a listener removed during a callback still receives the
     * event in progress.
     */
    protected List<ConnectorListener> connectorListeners;
    protected List<PerformerListener> performerListeners;

    public BaseDeviceHandler(Context context) {
        this.context = context;
        this.connectorListeners = new CopyOnWriteArrayList<>();
        this.performerListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Runs the callbacks on the caller's thread with no thread switch, so listeners are called on
     * whatever thread the subclass reports from.
     */
    void notifyConnectFailed(int errCode) {
        for (ConnectorListener connectorListener : connectorListeners) {
            connectorListener.onConnectFailed(errCode);
        }
    }

    void notifyResponseBattery(int level, int state) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onResponseBattery(level, state);
        }
    }

    void notifyHealthyRealTimeResult(int heartRate, int stepCount, int calories, int speedSteps, int distance) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onResultHealthyRealTimeData(heartRate, stepCount, calories, speedSteps, distance);
        }
    }

    void notifyOpenHealthyRealTimeData(int index, boolean open) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onOpenHealthyRealTimeData(index, open);
        }
    }

    void notifySyncTodayTotal(TodayTotalData data) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onSyncDataTodayTotalData(data);
        }
    }

    void notifyConnect(WristbandConfig config) {
        for (ConnectorListener connectorListener : connectorListeners) {
            connectorListener.onConnect(config);
        }
    }

    void notifyWristbandVersion(WristbandVersion version) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onResponseWristbandVersion(version);
        }
    }

    void notifyNotificationConfig(NotificationConfig config) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onResponseNotificationConfig(config);
        }
    }

    void notifyAlarmList(List<WristbandAlarm> alarms) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onResponseAlarmList(alarms);
        }
    }

    void notifyUserUnBind(boolean result) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onUserUnBind(result);
        }
    }

    void notifyCommandSend(boolean result, int cmdId) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onCommandSend(result, cmdId);
        }
    }

    void notifyDisconnect(boolean bySdk, boolean connectResult) {
        for (ConnectorListener connectorListener : connectorListeners) {
            connectorListener.onDisconnect(bySdk, connectResult);
        }
    }

    /**
     * The same array object is handed to every listener in turn, so a listener that writes into it
     * changes what later listeners see.
     */
    void notifyEcgRealTimeData(byte[] data) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onResultEcgRealTimeData(data);
        }
    }

    @Override
    public void addConnectorListener(ConnectorListener listener) {
        // contains uses equals, so registering the same listener twice still gives one callback
        // per event.
        if(!connectorListeners.contains(listener)) {
            connectorListeners.add(listener);
        }
    }

    @Override
    public void addPerformerListener(PerformerListener listener) {
        // Same de-duplication rule as for connector listeners.
        if(!performerListeners.contains(listener)) {
            performerListeners.add(listener);
        }
    }

    void notifyFindPhone() {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onFindPhone();
        }
    }

    void notifyCloseHealthyRealTimeData(int index) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onCloseHealthyRealTimeData(index);
        }
    }

    void notifyWristbandConfig(WristbandConfig config) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onResponseWristbandConfig(config);
        }
    }

    /**
     * The same list object is passed to each listener in turn.
     */
    void notifySyncDataResult(List<SyncRawData> syncRawDatas) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onSyncDataResult(syncRawDatas);
        }
    }

    void notifyOpenGSensor(boolean result) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onOpenGSensor(result);
        }
    }

    void notifyEnterOta(boolean result, int progress) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onResponseEnterOTA(result, progress);
        }
    }

    void notifyGSensorResult(byte[] data) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onResultGSensor(data);
        }
    }

    void notifyCloseGSensor() {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onCloseGSensor();
        }
    }

    void notifySyncDataStart(int type) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onSyncDataStart(type);
        }
    }

    void notifySyncSleepData(List<SleepTotalData> sleepTotalData) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onSyncDataSleepTotalData(sleepTotalData);
        }
    }

    void notifySyncDataEnd(boolean result) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onSyncDataEnd(result);
        }
    }

    void notifyCameraTakePhoto() {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onCameraTakePhoto();
        }
    }

    void notifySyncEcgData(List<EcgBean> ecgList) {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onSyncDataEcgResult(ecgList);
        }
    }

    void notifyHungUpPhone() {
        for (PerformerListener performerListener : performerListeners) {
            performerListener.onHungUpPhone();
        }
    }

    @Override
    public void removeConnectorListener(ConnectorListener listener) {
        // Removing a listener that was never added does nothing. Because add prevents duplicates,
        // this single remove takes out the only occurrence.
        if(connectorListeners.contains(listener)) {
            connectorListeners.remove(listener);
        }
    }

    @Override
    public void removePerformerListener(PerformerListener listener) {
        // Same rule as removeConnectorListener: an unknown listener is ignored.
        if(performerListeners.contains(listener)) {
            performerListeners.remove(listener);
        }
    }
}
