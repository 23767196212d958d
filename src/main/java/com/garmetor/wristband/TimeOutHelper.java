/*
 * Adds time limits and automatic shutdowns around device commands, driven by send and receive
 * callbacks from the manager's sender. An unbind send arms a 5 s timer, and whichever comes first,
 * the device reply or the timer, reports the result once. Opening a real-time health stream with
 * flags 1, 2, 4 or 8 schedules its close after 2 minutes, while flag 32 and the G-sensor wait 5 s
 * for the device to confirm. Timers are messages on a main-looper Handler, so their actions run on
 * the main thread. Pending flags shared with callback threads are guarded by this object's
 * monitor.
 */
package com.garmetor.wristband;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garmetor.wristband.command.BitFlagCommands;
import com.garmetor.wristband.command.CmdItem;
import com.garmetor.wristband.command.CmdPacket;
import com.garmetor.wristband.command.CommandInterceptor;

/**
 * 方法调用超时处理 <p/>
 */
class TimeOutHelper implements CommandInterceptor {

    private final static int MSG_UNBIND = 0x1;
    private final static int MSG_CLOSE_HEALTHY_0 = 0x2;
    private final static int MSG_CLOSE_HEALTHY_1 = 0x3;
    private final static int MSG_CLOSE_HEALTHY_2 = 0x4;
    private final static int MSG_CLOSE_HEALTHY_3 = 0x5;
    private final static int MSG_OPEN_HEALTHY_TIMEOUT = 0x6;
    private final static int MSG_CLOSE_HEALTHY_3_RETRY = 0x7;
    private final static int MSG_OPEN_GSENSOR_TIMEOUT = 0x8;

    /**
     * 2 × 60 × 1000 = 120000 ms: how long a stream opened for indexes 0 to 3 stays on before it is
     * closed automatically.
     */
    private final static int TIMEOUT_LONG = 2 * 60 * 1000;
    private final static int TIMEOUT_SHORT = 5 * 1000;
    /**
     * 5000 + 25000 = 30000 ms: how long a confirmed index 4 stream stays on.
     */
    private final static int TIMEOUT_RETRY = TIMEOUT_SHORT + 25 * 1000;
    private final static int TIMEOUT_NORMAL = 5 * 1000;
    private final static int TIMEOUT_MEDIUM = 5 * 1000;

    private WristbandManager manager;
    private TimeOutHelperListener listener;
    /**
     * Set when an unbind send succeeds and taken once by either the reply or the timer, so exactly
     * one result reaches the listener.
     */
    private boolean unbindPending = false;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UNBIND:
                    // The reply may already have won the race; takeUnbindPending returns true only
                    // if it did not, so false is reported at most once.
                    if (takeUnbindPending()) {
                        listener.onUserUnBind(false);
                    }
                    break;
                case MSG_CLOSE_HEALTHY_0:
                    manager.closeHealthyRealTimeData(0);
                    break;
                case MSG_CLOSE_HEALTHY_1:
                    manager.closeHealthyRealTimeData(1);
                    break;
                case MSG_CLOSE_HEALTHY_2:
                    manager.closeHealthyRealTimeData(2);
                    break;
                case MSG_CLOSE_HEALTHY_3:
                    manager.closeHealthyRealTimeData(3);
                    break;
                // Closes index 4, the stream opened by flag 32.
                case MSG_CLOSE_HEALTHY_3_RETRY:
                    manager.closeHealthyRealTimeData(4);
                    break;
                case MSG_OPEN_HEALTHY_TIMEOUT:
                    // No confirmation arrived within 5 s of the open request being sent.
                    listener.onOpenHealthyRealTimeData(4, false);
                    break;
                case MSG_OPEN_GSENSOR_TIMEOUT:
                    listener.onOpenGSensor(false);
                    break;
            }
        }
    };
    /**
     * True while an index 4 stream or the G-sensor was confirmed open, so a later reply can still
     * trigger a close.
     */
    private boolean healthyPending = false;
    private boolean gSensorPending = false;

    public TimeOutHelper(WristbandManager manager) {
        this.manager = manager;
        // Reads manager.sender, so the manager must have created it before this is built.
        this.manager.sender.addListener(this);
    }


    private void sendDelayed(int what, int timeout) {
        Message msg = handler.obtainMessage(what);
        handler.sendMessageDelayed(msg, timeout);
    }

    private void setHealthyPending(boolean pending) {
        synchronized (this) {
            healthyPending = pending;
        }
    }

    private void setGSensorPending(boolean pending) {
        synchronized (this) {
            gSensorPending = pending;
        }
    }

    private void removeMessage(int what) {
        handler.removeMessages(what);
    }

    private boolean isHealthyPending() {
        synchronized (this) {
            return healthyPending;
        }
    }

    private boolean isGSensorPending() {
        synchronized (this) {
            return gSensorPending;
        }
    }

    private boolean hasMessage(int what) {
        return handler.hasMessages(what);
    }

    /**
     * Reads and clears the flag in one synchronized step, so when the timer and the reply race,
     * only one of them sees true.
     */
    private boolean takeUnbindPending() {
        synchronized (this) {
            boolean pending = unbindPending;
            unbindPending = false;
            return pending;
        }
    }

    /**
     * 取消gsensor开启的阻塞状态
     */
    void cancelGSensorTimeout() {
        // Once cleared, the timer no longer reports failure, and a late reply saying closed no
        // longer triggers closeGSensor.
        setGSensorPending(false);
        removeMessage(MSG_OPEN_GSENSOR_TIMEOUT);
    }

    public void setListener(TimeOutHelperListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onReceive(CmdPacket packet, CmdItem item) {
        boolean intercept = false;
        byte cmdId = packet.getCmdId();
        byte itemId = item.getId();
        byte[] data = item.getData();

        switch (cmdId) {
            case 3:
                if (itemId == 8) {
                    // A late unbind reply is reported only while its timeout is still pending. Once
                    // the timeout has fired, the listener has already received false and the reply
                    // is ignored. Success means the first data byte is 0; null or empty data
                    // counts as failure.
                    if (takeUnbindPending()) {
                        removeMessage(MSG_UNBIND);
                        listener.onUserUnBind(data != null && data.length >= 1 && data[0] == 0);
                    }
                }
                break;
            case 5:
                if (itemId == 65) {
                    // The first data byte carries the state: 1 means open.
                    boolean open = data[0] == 1;
                    // A pending timeout means this is the expected confirmation. Otherwise the
                    // reply came after the 5 s timeout already reported failure, and the stream is
                    // closed if open or still pending, so it does not stay on unreported.
                    if (hasMessage(MSG_OPEN_HEALTHY_TIMEOUT)) {
                        listener.onOpenHealthyRealTimeData(4, open);
                        removeMessage(MSG_OPEN_HEALTHY_TIMEOUT);
                        if (open) {
                            //开启成功，30秒后关闭
                            setHealthyPending(true);
                            // Example: confirmed 3 s after the send, the stream is closed at about
                            // 33 s unless handleHealthyClosed cancels the timer first.
                            sendDelayed(MSG_CLOSE_HEALTHY_3_RETRY, TIMEOUT_RETRY);
                        }
                    } else if (open || isHealthyPending()) {
                        setHealthyPending(false);
                        manager.closeHealthyRealTimeData(4);
                    }
                    return false;
                }
                if (itemId == 51) {
                    boolean open = data[0] == 1;
                    if (hasMessage(MSG_OPEN_GSENSOR_TIMEOUT)) {
                        listener.onOpenGSensor(open);
                        removeMessage(MSG_OPEN_GSENSOR_TIMEOUT);
                        if (open) {
                            setGSensorPending(true);
                        }
                    } else if (open || isGSensorPending()) {
                        setGSensorPending(false);
                        manager.closeGSensor();
                    }
                    return false;
                }

                break;
        }
        return intercept;
    }

    @Override
    public boolean onSend(boolean sendResult, CmdPacket packet, CmdItem item) {
        boolean intercept = false;
        byte cmdId = packet.getCmdId();
        byte itemId = item.getId();

        switch (cmdId) {
            case 3:
                if (itemId == 5) {
                    if (sendResult) {
                        synchronized (this) {
                            unbindPending = true;
                        }
                        // The device must answer within 5000 ms, or MSG_UNBIND reports false.
                        sendDelayed(MSG_UNBIND, TIMEOUT_NORMAL);
                    } else {
                        // A failed send reports failure at once, without arming a timer.
                        listener.onUserUnBind(false);
                    }
                }
                break;
            case 5:
                if (itemId == 6) {
                    // Only the first branch whose flag test passes runs, tested in the order 1, 2,
                    // 4, 8, 32.
                    if (BitFlagCommands.isFlag1Set(item.getData())) {
                        if (sendResult) {
                            sendDelayed(MSG_CLOSE_HEALTHY_0, TIMEOUT_LONG);
                        }
                        // Indexes 0 to 3 are reported as soon as the send result is known, without
                        // waiting for the device.
                        listener.onOpenHealthyRealTimeData(0, sendResult);
                    } else if (BitFlagCommands.isFlag2Set(item.getData())) {
                        if (sendResult) {
                            sendDelayed(MSG_CLOSE_HEALTHY_1, TIMEOUT_LONG);
                        }
                        listener.onOpenHealthyRealTimeData(1, sendResult);
                    } else if (BitFlagCommands.isFlag4Set(item.getData())) {
                        if (sendResult) {
                            sendDelayed(MSG_CLOSE_HEALTHY_2, TIMEOUT_LONG);
                        }
                        listener.onOpenHealthyRealTimeData(2, sendResult);
                    } else if (BitFlagCommands.isFlag8Set(item.getData())) {
                        if (sendResult) {
                            sendDelayed(MSG_CLOSE_HEALTHY_3, TIMEOUT_LONG);
                        }
                        listener.onOpenHealthyRealTimeData(3, sendResult);
                    } else if (BitFlagCommands.isFlag32Set(item.getData())) {
                        // Index 4 is reported only when the device confirms with item 65 or the 5
                        // s timeout fires; a failed send reports false at once.
                        if (sendResult) {
                            sendDelayed(MSG_OPEN_HEALTHY_TIMEOUT, TIMEOUT_MEDIUM);
                        } else {
                            listener.onOpenHealthyRealTimeData(4, false);
                        }
                    }
                    return false;
                }
                if (itemId == 49) {
                    if (sendResult) {
                        // G-sensor open waits 5 s for item 51 from the device.
                        sendDelayed(MSG_OPEN_GSENSOR_TIMEOUT, TIMEOUT_MEDIUM);
                    } else {
                        listener.onOpenGSensor(false);
                    }
                }
                break;
        }
        return intercept;
    }

    @Override
    public boolean onDisconnect(boolean connStatus, boolean sendCommandManual) {
        return false;
    }

    /**
     * Called when a stream closes; cancelling its timer avoids a second close. For index 4 it also
     * clears the pending flag and removes both the confirmation timeout and the 30 s close.
     */
    void handleHealthyClosed(int index) {
        switch (index) {
            case 0:
                removeMessage(MSG_CLOSE_HEALTHY_0);
                break;
            case 1:
                removeMessage(MSG_CLOSE_HEALTHY_1);
                break;
            case 2:
                removeMessage(MSG_CLOSE_HEALTHY_2);
                break;
            case 3:
                removeMessage(MSG_CLOSE_HEALTHY_3);
                break;
            case 4:
                setHealthyPending(false);
                removeMessage(MSG_OPEN_HEALTHY_TIMEOUT);
                removeMessage(MSG_CLOSE_HEALTHY_3_RETRY);
                break;
        }
    }

    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onTimeout(int id) {
        return false;
    }

    /**
     * 超时事件回调监听
     */
    public interface TimeOutHelperListener {
        void onUserUnBind(boolean result);

        void onOpenHealthyRealTimeData(int index, boolean result);

        void onOpenGSensor(boolean result);
    }

}
