/*
 * Gives every PerformerListener callback an empty body, so a screen can extend this class and
 * override only the replies it needs instead of implementing all of them. A callback that is not
 * overridden drops its event without any sign, so a subclass that cares about failures has to
 * override the callbacks that report them.
 */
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
 * PerformerListener with every callback doing nothing, so a subclass overrides only what it needs.
 */
public class SimplePerformerListener implements PerformerListener {
    /**
     * Left empty, so a subclass that does not override this never learns whether a command was
     * acknowledged or failed.
     */
    @Override
    public void onCommandSend(boolean success, int feature) {
    }

    @Override
    public void onResponseBattery(int level, int state) {
    }

    @Override
    public void onResponseWristbandVersion(WristbandVersion version) {
    }

    @Override
    public void onResponseWristbandConfig(WristbandConfig config) {
    }

    @Override
    public void onResponseNotificationConfig(NotificationConfig config) {
    }

    @Override
    public void onResponseAlarmList(List<WristbandAlarm> alarms) {
    }

    @Override
    public void onResponseEnterOTA(boolean entered, int reason) {
    }

    @Override
    public void onOpenHealthyRealTimeData(int type, boolean success) {
    }

    /**
     * The values arrive unnamed; a subclass that interprets them has to remember which type it
     * opened, because the call carries no type.
     */
    @Override
    public void onResultHealthyRealTimeData(int value0, int value1, int value2, int value3, int value4) {
    }

    @Override
    public void onCloseHealthyRealTimeData(int type) {
    }

    @Override
    public void onResultEcgRealTimeData(byte[] data) {
    }

    @Override
    public void onOpenGSensor(boolean success) {
    }

    @Override
    public void onResultGSensor(byte[] data) {
    }

    @Override
    public void onCloseGSensor() {
    }

    /**
     * A result of 3 means the sync failed; without an override that failure goes unseen.
     */
    @Override
    public void onSyncDataStart(int result) {
    }

    @Override
    public void onSyncDataResult(List<SyncRawData> data) {
    }

    @Override
    public void onSyncDataTodayTotalData(TodayTotalData data) {
    }

    @Override
    public void onSyncDataSleepTotalData(List<SleepTotalData> data) {
    }

    @Override
    public void onSyncDataEcgResult(List<EcgBean> data) {
    }

    /**
     * An override that waits for the sync to finish should check success, since the end is
     * reported on failure as well.
     */
    @Override
    public void onSyncDataEnd(boolean success) {
    }

    @Override
    public void onUserUnBind(boolean success) {
    }

    @Override
    public void onFindPhone() {
    }

    @Override
    public void onCameraTakePhoto() {
    }

    @Override
    public void onHungUpPhone() {
    }
}
