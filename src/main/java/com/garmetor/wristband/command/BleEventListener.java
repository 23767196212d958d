package com.garmetor.wristband.command;

import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.NotificationConfig;

import java.util.List;

/**
 * What WristbandCommand reports when no CommandInterceptor consumed it, on the link's threads.
 */
public interface BleEventListener {
    void onConnectError();

    void onConnectionChanged(boolean closeActive, boolean reconnect);

    void onConnected();

    /**
     * A sent item was acknowledged (or failed); the feature numbers are in WristbandCommand.
     */
    void onCommandSent(boolean success, int feature);

    /** reply 1/2 */
    void onEnterOta(boolean success, int reason);

    /** reply 2/4 */
    void onAlarmList(List<WristbandAlarm> alarms);

    /** reply 2/9 */
    void onNotificationConfig(NotificationConfig config);

    /** reply 2/18 */
    void onWristbandVersion(WristbandVersion version);

    /** 2/31 */
    void onWristbandConfig(WristbandConfig config);

    /** reply 2/21 */
    void onBatteryResponse(int state, int power);

    /** event 2/42 */
    void onFindPhone();

    /** 5/21 */
    void onHealthyRealTimeResult(int heartRate, int pressureHigh, int pressureLow, int diastole, int spo2);

    /** event 7/1 */
    void onCameraTakePhoto();

    /** bytes outside the command frames (ECG, G-sensor) */
    void onRawData(byte[] data);

    /** event 4/32 */
    void onHungUpPhone();
}
