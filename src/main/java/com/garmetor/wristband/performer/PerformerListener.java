package com.garmetor.wristband.performer;

import com.garmetor.wristband.bean.EcgBean;
import com.garmetor.wristband.bean.SleepTotalData;
import com.garmetor.wristband.bean.SyncRawData;
import com.garmetor.wristband.bean.TodayTotalData;
import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.NotificationConfig;

import java.util.List;

/**
 * Results and events of the band, most on the main thread.
 */
public interface PerformerListener {
    /**
     * The band acknowledged a command, or it failed; feature 2 is the alarms, 5 the notification
     * config, see WristbandCommand.
     */
    void onCommandSend(boolean success, int feature);

    void onResponseBattery(int level, int state);

    void onResponseWristbandVersion(WristbandVersion version);

    void onResponseWristbandConfig(WristbandConfig config);

    void onResponseNotificationConfig(NotificationConfig config);

    void onResponseAlarmList(List<WristbandAlarm> alarms);

    void onResponseEnterOTA(boolean entered, int reason);

    void onOpenHealthyRealTimeData(int type, boolean success);

    /**
     * The five values of a real-time reading, in the order the band sends them.
     */
    void onResultHealthyRealTimeData(int value0, int value1, int value2, int value3, int value4);

    void onCloseHealthyRealTimeData(int type);

    void onResultEcgRealTimeData(byte[] data);

    void onOpenGSensor(boolean success);

    void onResultGSensor(byte[] data);

    void onCloseGSensor();

    /**
     * 0 started, 1 resume, 2 restart, 3 failed.
     */
    void onSyncDataStart(int result);

    void onSyncDataResult(List<SyncRawData> data);

    void onSyncDataTodayTotalData(TodayTotalData data);

    void onSyncDataSleepTotalData(List<SleepTotalData> data);

    void onSyncDataEcgResult(List<EcgBean> data);

    void onSyncDataEnd(boolean success);

    void onUserUnBind(boolean success);

    void onFindPhone();

    void onCameraTakePhoto();

    void onHungUpPhone();
}
