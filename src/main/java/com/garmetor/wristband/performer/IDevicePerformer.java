/*
 * Declares the command set an app sends to a connected band: listener registration, then requests,
 * setters, real-time streams, unbinding and data sync. The boolean results only say whether a
 * command was accepted for sending. Replies and acknowledgements come later through
 * PerformerListener, so a listener has to be registered before a command is issued if its outcome
 * is to be seen.
 */
package com.garmetor.wristband.performer;

import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandNotification;
import com.garmetor.wristband.bean.config.BloodPressureConfig;
import com.garmetor.wristband.bean.config.DrinkWaterConfig;
import com.garmetor.wristband.bean.config.FunctionConfig;
import com.garmetor.wristband.bean.config.HealthyConfig;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.bean.config.PageConfig;
import com.garmetor.wristband.bean.config.SedentaryConfig;
import com.garmetor.wristband.bean.config.TurnWristLightingConfig;

import java.util.Date;
import java.util.List;

/**
 * Commands to a connected band. Each returns whether it was queued; the result comes through the
 * PerformerListener (onCommandSend and the replies).
 */
public interface IDevicePerformer {
    void addPerformerListener(PerformerListener listener);

    /**
     * Pair each add with a remove so that a listener does not keep receiving replies after its
     * owner is gone.
     */
    void removePerformerListener(PerformerListener listener);

    boolean cmd_requestAlarmList();

    /**
     * Its acknowledgement arrives as onCommandSend with feature 2.
     */
    boolean cmd_setAlarmList(List<WristbandAlarm> list);

    boolean cmd_requestBattery();

    boolean cmd_setLanguage(byte language);

    boolean cmd_setUserInfo(boolean male, Date birthday, int height, int weight);

    boolean cmd_requestEnterOTA();

    boolean cmd_requestWristbandVersion();

    boolean cmd_requestNotificationConfig();

    /**
     * Acknowledged through onCommandSend with feature 5.
     */
    boolean cmd_setNotificationConfig(NotificationConfig config);

    boolean cmd_sendWristbandNotification(WristbandNotification notification);

    boolean cmd_setSedentaryConfig(SedentaryConfig config);

    boolean cmd_setWearWay(boolean left);

    boolean cmd_setTurnWristLightingConfig(TurnWristLightingConfig config);

    boolean cmd_setHealthyConfig(HealthyConfig config);

    boolean cmd_setDrinkWaterConfig(DrinkWaterConfig config);

    boolean cmd_setWeather(int temperature, int weather, String city);

    boolean cmd_setPageConfig(PageConfig config);

    boolean cmd_setBloodPressureConfig(BloodPressureConfig config);

    boolean cmd_findWristband();

    boolean cmd_setCameraStatus(boolean in);

    boolean cmd_setFunctionConfig(FunctionConfig config);

    boolean cmd_exitSleepMonitor();

    /**
     * @param type 0 heart rate, 1 blood oxygen, 2 blood pressure, 3 respiratory rate, 4 ECG
     */
    boolean openHealthyRealTimeData(int type);

    /**
     * Takes the same type codes as openHealthyRealTimeData; its end is signalled by
     * onCloseHealthyRealTimeData with that type.
     */
    boolean closeHealthyRealTimeData(int type);

    boolean openGSensor();

    boolean closeGSensor();

    boolean userUnBind();

    boolean syncData();
}
