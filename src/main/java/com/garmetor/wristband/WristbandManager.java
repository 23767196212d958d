/*
 * Connects a wristband command channel and its connect, timeout and sync helpers to the listener
 * notifications inherited from BaseDeviceHandler. Most callbacks from WristbandCommand,
 * ConnectHelper, TimeOutHelper and SyncDataHelper become Messages posted to a handler on the main
 * looper. That handler's handleMessage calls the matching notify method, so these notifications
 * run on the main thread in the order they were posted. Control methods check the link through
 * ConnectHelper before handing a command to WristbandCommand, and they return whether it was sent.
 * The handler also tracks which real-time raw stream is open and toggles auto reconnect to match.
 * On each connect that carries version info, the device's name, address and firmware version are
 * cached in SharedPreferences.
 */
package com.garmetor.wristband;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.lorrovel.bluetoothle.connector.TryTimeStrategy;

import com.garmetor.wristband.bean.EcgBean;
import com.garmetor.wristband.bean.IWristbandUser;
import com.garmetor.wristband.bean.SleepTotalData;
import com.garmetor.wristband.bean.SyncRawData;
import com.garmetor.wristband.bean.TodayTotalData;
import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandNotification;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.BloodPressureConfig;
import com.garmetor.wristband.bean.config.DrinkWaterConfig;
import com.garmetor.wristband.bean.config.FunctionConfig;
import com.garmetor.wristband.bean.config.HealthyConfig;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.bean.config.PageConfig;
import com.garmetor.wristband.bean.config.SedentaryConfig;
import com.garmetor.wristband.bean.config.TurnWristLightingConfig;
import com.garmetor.wristband.command.BleEventListener;
import com.garmetor.wristband.command.WristbandCommand;
import com.garmetor.wristband.connector.ConnectorListener;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

class WristbandManager extends BaseDeviceHandler {

    private static final String TAG = "WristbandManager";
    private static final boolean VERBOSE = false;

    /**
     * Preferences file holding the last device that connected with a readable firmware version;
     * cacheLastConnectDevice writes it and the getLastDevice getters read it.
     */
    private static final String PREFS_NAME = "LastConnectSp";
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_DEVICE_ADDRESS = "device_address";
    private static final String KEY_DEVICE_VERSION = "device_version";

    /**
     * Package-private so the static EventHandler2 can send follow-up commands, such as
     * requestDeviceInfo and setAutoReconnect, through its manager reference.
     */
    WristbandCommand sender;
    private ConnectHelper connector;
    private TimeOutHelper timeOutHelper;
    private SyncDataHelper syncDataHelper;
    private EventHandler2 handler;

    /**
     * The listener fields declared further down are instance initializers, which Java runs before
     * this body, so bleListener and the others are already set when they are handed to the
     * helpers. The handler is bound to the main looper whatever thread builds the manager, so
     * every posted event is delivered on the main thread.
     */
    public WristbandManager(Context context) {
        super(context);
        this.sender = new WristbandCommand(context, bleListener);
        this.handler = new EventHandler2(Looper.getMainLooper(), this);

        this.connector = new ConnectHelper(sender);
        this.connector.setConnectorListener(connectListener);

        this.timeOutHelper = new TimeOutHelper(this);
        this.timeOutHelper.setListener(timeOutListener);

        // The sync helper gets both this manager and syncCallback, and it reports progress only
        // through that callback.
        this.syncDataHelper = new SyncDataHelper(this, syncCallback);
    }

    @Override
    public void close() {
        // Only the connector is closed; the handler keeps its queue, so messages already posted
        // still reach listeners afterwards.
        connector.close();
    }

    @Override
    public void setTryTimeStrategy(TryTimeStrategy strategy) {
        sender.setTryTimeStrategy(strategy);
    }

    @Override
    public boolean isConnect() {
        // Every cmd_ method and the open and close calls below gate on this value.
        return connector.isConnect();
    }

    @Override
    public void connectWithBind(BluetoothDevice device, IWristbandUser user) {
        connector.connectWithBind(device, user);
    }

    @Override
    public void connectWithBind(String address, IWristbandUser user) {
        connector.connectWithBind(address, user);
    }

    @Override
    public void connectWithLogin(BluetoothDevice device, IWristbandUser user) {
        connector.connectWithLogin(device, user);
    }

    @Override
    public void connectWithLogin(String address, IWristbandUser user) {
        connector.connectWithLogin(address, user);
    }

    /**
     * get last successful connect device's name
     */
    String getLastDeviceName() {
        // Each getter reads the preference file again on every call and returns "" when nothing
        // has been cached.
        return context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).getString(KEY_DEVICE_NAME, "");
    }

    String getLastDeviceAddress() {
        return context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).getString(KEY_DEVICE_ADDRESS, "");
    }

    String getLastDeviceVersion() {
        return context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).getString(KEY_DEVICE_VERSION, "");
    }

    ConnectHelper getConnector() {
        return connector;
    }

    /*==================== WristbandCommand Callback Start ====================*/

    BleEventListener bleListener = new BleEventListener() {
        // Every callback here posts to the handler, except ECG raw data during a sync; a -1 marks
        // an unused message argument.
        @Override
        public void onCommandSent(boolean success, int key) {
            // The success flag travels boxed in obj and the key in arg1; handleMessage unboxes it
            // for notifyCommandSend.
            postMessage(EventHandler2.MSG_CONNECTION_STATE, success, key, -1, 0);
        }

        @Override
        public void onEnterOta(boolean success, int connectKey) {
            postMessage(EventHandler2.MSG_OPERATION_STATE, success, connectKey, -1, 0);
        }

        @Override
        public void onAlarmList(List<WristbandAlarm> data) {
            postMessage(EventHandler2.MSG_ALARM_LIST, data, -1, -1, 0);
        }

        @Override
        public void onNotificationConfig(NotificationConfig config) {
            postMessage(EventHandler2.MSG_NOTIFICATION_CONFIG, config, -1, -1, 0);
        }

        @Override
        public void onWristbandVersion(WristbandVersion version) {
            postMessage(EventHandler2.MSG_VERSION, version, -1, -1, 0);
        }

        @Override
        public void onWristbandConfig(WristbandConfig config) {
            postMessage(EventHandler2.MSG_WRISTBAND_CONFIG, config, -1, -1, 0);
        }

        @Override
        public void onBatteryResponse(int state, int power) {
            postMessage(EventHandler2.MSG_ACK_RESULT, null, state, power, 0);
        }

        @Override
        public void onFindPhone() {
            // Besides notifying, the MSG_FUNCTION_ACK case sends requestDeviceInfo back to the
            // wristband, as long as the manager is still reachable.
            postMessage(EventHandler2.MSG_FUNCTION_ACK, null, -1, -1, 0);
        }

        @Override
        public void onHealthyRealTimeResult(int heartRate, int pressureHigh, int pressureLow, int diastole, int spo2) {
            // Packed in this fixed order of five; the MSG_RAW_FUNCTION case checks for length 5
            // and unpacks by the same positions, so adding a value means changing both sides.
            int[] heartRateData = new int[]{heartRate, pressureHigh, pressureLow, diastole, spo2};
            postMessage(EventHandler2.MSG_RAW_FUNCTION, heartRateData, -1, -1, 0);
        }

        @Override
        public void onCameraTakePhoto() {
            postMessage(EventHandler2.MSG_FIND_WRISTBAND, null, -1, -1, 0);
        }

        @Override
        public void onRawData(byte[] data) {
            // Null or empty payloads are dropped without any notification.
            if (null != data && data.length > 0) {//raw data
                // While the sync helper reports it is receiving ECG, the bytes go to it directly
                // on this callback's thread and skip the handler, so real-time listeners see none
                // of them.
                if (syncDataHelper.isReceivingEcg()) {//Ecg data
                    syncDataHelper.handleRawData(data);
                } else {//real-time data
                    // Posted bytes are delivered only if pendingDataType names a stream; with no
                    // stream open, the MSG_RAW_DATA case discards them.
                    postMessage(EventHandler2.MSG_RAW_DATA, data, -1, -1, 0);
                }
            }
        }

        @Override
        public void onHungUpPhone() {
            postMessage(EventHandler2.MSG_SYNC_RESULT, null, -1, -1, 0);
        }

        // Link events reach the listeners through ConnectHelper.
        @Override
        public void onConnectError() {
        }

        @Override
        public void onConnectionChanged(boolean closeActive, boolean reconnect) {
        }

        @Override
        public void onConnected() {
        }
    };

    /**
     * On success, the WristbandConfig is carried to handleMessage, which caches the device and
     * passes the version to the sync helper before listeners hear of the connect.
     */
    private ConnectorListener connectListener = new ConnectorListener() {
        @Override
        public void onConnect(WristbandConfig config) {
            //send response of connect event
            postMessage(EventHandler2.MSG_CONNECT, config, -1, -1, 0);
        }

        @Override
        public void onConnectFailed(int failedCode) {
            //send response of connect event
            postMessage(EventHandler2.MSG_CONNECT_FAILED, null, failedCode, -1, 0);
        }

        @Override
        public void onDisconnect(boolean isCloseActive, boolean reconnect) {
            //send response of disconnect event
            postMessage(EventHandler2.MSG_DISCONNECT, null, isCloseActive ? 1 : 0,
                    reconnect ? 1 : 0, 0);//arg1 marks isCloseActive, arg2 marks reconnect
        }
    };

    /**
     * Results reported by TimeOutHelper; these are the only places that post the healthy-open,
     * GSensor-open and unbind messages, whose cases change stream routing, auto reconnect or the
     * connector.
     */
    private TimeOutHelper.TimeOutHelperListener timeOutListener = new TimeOutHelper.TimeOutHelperListener() {
        @Override
        public void onOpenHealthyRealTimeData(int healthyType, boolean success) {
            postMessage(EventHandler2.MSG_HEALTHY_OPEN, success, healthyType, -1, 0);
        }

        @Override
        public void onOpenGSensor(boolean success) {
            postMessage(EventHandler2.MSG_GSENSOR_OPEN, success, -1, -1, 0);
        }

        @Override
        public void onUserUnBind(boolean success) {
            postMessage(EventHandler2.MSG_UNBIND, success, -1, -1, 0);
        }
    };

    /**
     * Start and end are posted to the main thread, while the four result callbacks call the notify
     * methods directly on whatever thread SyncDataHelper uses.
     */
    private SyncDataHelper.SyncCallback syncCallback = new SyncDataHelper.SyncCallback() {
        @Override
        public void onEcgDataResult(List<EcgBean> data) {
            notifySyncEcgData(data);
        }

        @Override
        public void onSleepTotalDataResult(List<SleepTotalData> data) {
            notifySyncSleepData(data);
        }

        @Override
        public void onSyncDataEnd(boolean success) {
            postMessage(EventHandler2.MSG_SYNC_END, success, -1, -1, 0);
        }

        @Override
        public void onSyncDataResult(List<SyncRawData> data) {
            notifySyncDataResult(data);
        }

        @Override
        public void onSyncDataStart(int result) {
            postMessage(EventHandler2.MSG_SYNC_START, null, result, -1, 0);
        }

        @Override
        public void onTodayTotalDataResult(TodayTotalData data) {
            notifySyncTodayTotal(data);
        }
    };


    /**
     * Static so it holds no hidden reference to the manager; the weak reference lets the manager
     * be collected, after which queued messages are dropped. Its state, pendingDataType included,
     * is touched only from handleMessage on the looper thread.
     */
    private static class EventHandler2 extends Handler {

        private static final int MSG_CONNECT = 0;
        private static final int MSG_DISCONNECT = 1;
        private static final int MSG_CONNECT_FAILED = 2;
        private static final int MSG_CONNECTION_STATE = 3;
        private static final int MSG_OPERATION_STATE = 4;
        private static final int MSG_ALARM_LIST = 5;
        private static final int MSG_NOTIFICATION_CONFIG = 6;
        private static final int MSG_VERSION = 7;
        private static final int MSG_WRISTBAND_CONFIG = 8;
        private static final int MSG_ACK_RESULT = 9;
        private static final int MSG_FUNCTION_ACK = 10;
        private static final int MSG_UNBIND = 11;
        private static final int MSG_HEALTHY_OPEN = 12;
        private static final int MSG_HEALTHY_CLOSE = 13;
        private static final int MSG_RAW_FUNCTION = 14;
        private static final int MSG_FIND_WRISTBAND = 15;
        private static final int MSG_SYNC_START = 16;
        private static final int MSG_SYNC_END = 17;
        private static final int MSG_SYNC_RESULT = 18;
        private static final int MSG_GSENSOR_OPEN = 19;
        private static final int MSG_GSENSOR_CLOSE = 20;
        private static final int MSG_RAW_DATA = 21;

        //no real-time raw data expected
        private static final int FUNCTION_TYPE_NONE = 0;
        //HEALTHY_TYPE:ECG
        private static final int FUNCTION_TYPE_ECG = 0x01;
        //HEALTHY_TYPE:GSENSOR
        private static final int FUNCTION_TYPE_GSENSOR = 0x02;

        /**
         * Selects where MSG_RAW_DATA bytes go: 0 drops them, FUNCTION_TYPE_ECG sends them to
         * notifyEcgRealTimeData and FUNCTION_TYPE_GSENSOR to notifyGSensorResult. Only one stream
         * is routed at a time, so a successful open of one replaces the other.
         */
        private int pendingDataType = 0;

        private WeakReference<WristbandManager> managerRef;

        public EventHandler2(Looper looper, WristbandManager manager) {
            super(looper);
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            WristbandManager manager = managerRef.get();
            if (null == manager) {
                return;
            }
            switch (msg.what) {
                case MSG_CONNECT:
                    // Order matters here. Because apply updates the in-memory preferences at once,
                    // a listener that reads the getLastDevice getters inside notifyConnect already
                    // sees this device. The sync helper also has the firmware version before any
                    // listener could start a sync.
                    WristbandConfig config = (WristbandConfig) msg.obj;
                    //cache device info
                    manager.cacheLastConnectDevice(config);
                    manager.syncDataHelper.applyVersion(config.getWristbandVersion());
                    //notify
                    manager.notifyConnect(config);
                    break;
                case MSG_DISCONNECT:
                    // onDisconnect encodes both flags as 1 or 0; any other value reads as false.
                    manager.notifyDisconnect(1 == msg.arg1, 1 == msg.arg2);
                    break;
                case MSG_CONNECT_FAILED:
                    manager.notifyConnectFailed(msg.arg1);
                    break;
                case MSG_CONNECTION_STATE:
                    manager.notifyCommandSend((Boolean) msg.obj, msg.arg1);
                    break;
                case MSG_OPERATION_STATE:
                    manager.notifyEnterOta((Boolean) msg.obj, msg.arg1);
                    break;
                case MSG_ALARM_LIST:
                    manager.notifyAlarmList((List<WristbandAlarm>) msg.obj);
                    break;
                case MSG_NOTIFICATION_CONFIG:
                    manager.notifyNotificationConfig((NotificationConfig) msg.obj);
                    break;
                case MSG_VERSION:
                    manager.notifyWristbandVersion((WristbandVersion) msg.obj);
                    break;
                case MSG_WRISTBAND_CONFIG:
                    manager.notifyWristbandConfig((WristbandConfig) msg.obj);
                    break;
                case MSG_ACK_RESULT:
                    manager.notifyResponseBattery(msg.arg1, msg.arg2);
                    break;
                case MSG_FUNCTION_ACK:
                    manager.notifyFindPhone();
                    manager.sender.requestDeviceInfo();
                    break;
                case MSG_FIND_WRISTBAND:
                    manager.notifyCameraTakePhoto();
                    break;
                case MSG_UNBIND:
                    // close runs whatever the success flag is, so after an unbind report the
                    // connector is shut down even when the unbind failed.
                    manager.notifyUserUnBind((Boolean) msg.obj);
                    //close Device
                    manager.close();
                    break;
                case MSG_RAW_FUNCTION: {
                    int[] heartRateData = (int[]) msg.obj;
                    // A missing or wrongly sized array is ignored without notifying.
                    if (null != heartRateData && heartRateData.length == 5) {
                        manager.notifyHealthyRealTimeResult(heartRateData[0], heartRateData[1],
                                heartRateData[2], heartRateData[3], heartRateData[4]);
                    }
                }
                break;
                case MSG_HEALTHY_OPEN: {
                    int type = msg.arg1;
                    // obj holds the Boolean boxed by postMessage, and the cast unboxes it.
                    boolean open = (boolean) msg.obj;
                    manager.notifyOpenHealthyRealTimeData(type, open);
                    //healthy type 4 streams ECG raw data
                    if (open && type == 4) {
                        pendingDataType = FUNCTION_TYPE_ECG;
                        // Routing and reconnect change only for a successful open of type 4.
                        // Example: a type 4 open succeeds, pendingDataType becomes 1, and later
                        // raw bytes reach notifyEcgRealTimeData; a type 0 open leaves both
                        // untouched.
                        manager.sender.setAutoReconnect(true);
                    }
                }
                break;
                case MSG_HEALTHY_CLOSE:
                    // Auto reconnect is turned off and routing is reset only when type 4 is closed
                    // while ECG is the routed stream.
                    manager.notifyCloseHealthyRealTimeData(msg.arg1);
                    // Example: with GSensor routed (2), closing type 4 still notifies listeners
                    // but keeps routing and auto reconnect as they were.
                    if (msg.arg1 == 4 && pendingDataType == FUNCTION_TYPE_ECG) {
                        manager.sender.setAutoReconnect(false);
                        pendingDataType = 0;
                    }
                    break;
                case MSG_SYNC_START:
                    manager.notifySyncDataStart(msg.arg1);
                    break;
                case MSG_SYNC_END:
                    manager.notifySyncDataEnd((Boolean) msg.obj);
                    break;
                case MSG_SYNC_RESULT:
                    manager.notifyHungUpPhone();
                    break;
                case MSG_GSENSOR_OPEN: {
                    boolean open = (boolean) msg.obj;
                    manager.notifyOpenGSensor(open);
                    // Only success changes state; a failed open leaves any ECG routing in place.
                    if (open) {
                        pendingDataType = FUNCTION_TYPE_GSENSOR;
                        manager.sender.setAutoReconnect(true);
                    }
                }
                break;
                case MSG_GSENSOR_CLOSE:
                    manager.notifyCloseGSensor();
                    // Unlike the healthy close, this turns auto reconnect off and clears routing
                    // every time, including when ECG was the routed stream.
                    manager.sender.setAutoReconnect(false);
                    pendingDataType = 0;
                    break;
                case MSG_RAW_DATA: {
                    // Bytes posted while no stream is routed fall through both branches and are
                    // dropped.
                    if (pendingDataType == FUNCTION_TYPE_ECG) {
                        byte[] data = (byte[]) msg.obj;
                        manager.notifyEcgRealTimeData(data);
                    } else if (pendingDataType == FUNCTION_TYPE_GSENSOR) {
                        byte[] data = (byte[]) msg.obj;
                        manager.notifyGSensorResult(data);
                    }
                }
                break;
                default:
                    //Do nothing
                    break;
            }
        }
    }

    /**
     * Takes a pooled Message carrying what, arg1, arg2 and obj. Every caller passes a delay of 0,
     * so each message is queued at the current time behind earlier ones and handled in posting
     * order.
     */
    private void postMessage(int what, Object obj, int arg1, int arg2, long delay) {
        Message msg = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessageDelayed(msg, delay);
    }

    private void cacheLastConnectDevice(WristbandConfig config) {
        // All three keys are written together, and only when the config has a non-empty raw
        // version and the command layer has a device. Otherwise the earlier cached device is kept,
        // and an error is logged only when WristbandApplication.isDebugEnable() is true.
        boolean is_debug_enable = WristbandApplication.isDebugEnable();
        if (config == null || config.getWristbandVersion() == null ||
                TextUtils.isEmpty(config.getWristbandVersion().getRawVersion())) {
            //only log error info
            if (is_debug_enable) {
                Log.e(TAG, "cacheLastConnectDevice error:null or empty raw version info");
            }
        } else {
            BluetoothDevice device = sender.getDevice();
            if (device == null) {
                //only log error info
                if (is_debug_enable) {
                    Log.e(TAG, "cacheLastConnectDevice error:no connected device");
                }
            } else {
                // apply writes to disk in the background but updates the in-memory preferences
                // immediately, so the getters return the new values straight away.
                context.getSharedPreferences(PREFS_NAME,
                        Context.MODE_PRIVATE).edit()
                        .putString(KEY_DEVICE_NAME, device.getName())
                        .putString(KEY_DEVICE_ADDRESS, device.getAddress())
                        .putString(KEY_DEVICE_VERSION, config.getWristbandVersion().getRawVersion())
                        .apply();
            }
        }
    }

    /*==================== Wristband Control API ====================*/
    //alarm clock
    @Override
    public boolean cmd_requestAlarmList() {
        // Each cmd_ method follows this pattern: && short-circuits, so while disconnected nothing
        // is sent and false is returned; otherwise the result is whatever the sender reports.
        return isConnect() && sender.requestAlarms();
    }

    @Override
    public boolean cmd_setAlarmList(List<WristbandAlarm> list) {
        return isConnect() && sender.sendAlarms(list);
    }

    //Request electric
    @Override
    public boolean cmd_requestBattery() {
        return isConnect() && sender.requestSedentaryState();
    }

    //Language
    @Override
    public boolean cmd_setLanguage(byte language) {
        return isConnect() && sender.sendLanguage(language);
    }

    //Gender and other settings
    @Override
    public boolean cmd_setUserInfo(boolean male, Date date, int height, int weight) {
        // The profile is stored on the connector before the connection check, so it is kept even
        // when this returns false because the link is down.
        this.connector.setProfileDetails(male, date, height, weight);
        return isConnect() && sender.sendUserInfoByBirthday(male, date, height, weight);
    }

    //Enter upgrade mode
    @Override
    public boolean cmd_requestEnterOTA() {
        return isConnect() && sender.requestDeviceState();
    }

    //Request firmware version number
    @Override
    public boolean cmd_requestWristbandVersion() {
        return isConnect() && sender.requestVersion();
    }

    //Request push settings
    @Override
    public boolean cmd_requestNotificationConfig() {
        return isConnect() && sender.requestFunctionConfig();
    }

    //Push settings
    @Override
    public boolean cmd_setNotificationConfig(NotificationConfig config) {
        return isConnect() && sender.sendNotificationConfig(config);
    }

    /**
     * Send push messages
     */
    @Override
    public boolean cmd_sendWristbandNotification(WristbandNotification wristbandNotification) {
        return isConnect() && sender.sendNotification(wristbandNotification);
    }

    //Sitting
    @Override
    public boolean cmd_setSedentaryConfig(SedentaryConfig config) {
        return isConnect() && sender.sendSedentaryConfig(config);
    }

    //Change wearing
    @Override
    public boolean cmd_setWearWay(boolean left) {
        // As with the user info, the side is recorded on the connector whether or not the command
        // can be sent.
        this.connector.setWearLeft(left);
        return isConnect() && sender.setWristbandSwitch(left);
    }

    //Turn/Wake Up
    @Override
    public boolean cmd_setTurnWristLightingConfig(TurnWristLightingConfig config) {
        return isConnect() && sender.sendTurnWristLightingConfig(config);
    }

    //Healthy monitoring
    @Override
    public boolean cmd_setHealthyConfig(HealthyConfig config) {
        return isConnect() && sender.sendHealthyConfig(config);
    }

    //Drink water reminder, only the first byte is sent to older firmware
    @Override
    public boolean cmd_setDrinkWaterConfig(DrinkWaterConfig config) {
        WristbandConfig wc = this.connector.getWristbandConfig();
        // wc is null until a connection config exists, which selects the single-byte form.
        boolean newTurnWristLightingEnable = wc != null &&
                wc.getWristbandVersion().isNewTurnWristLightingEnabled();
        // Example: if config.getBytes() returns three bytes, newer firmware gets all three and
        // older firmware only the first. The array is built before the connection check, so config
        // must be non-null even while disconnected.
        byte[] data = newTurnWristLightingEnable ? config.getBytes() : new byte[]{config.getBytes()[0]};
        return isConnect() && sender.sendUnitSetting(newTurnWristLightingEnable, data);
    }

    //Weather pushes
    @Override
    public boolean cmd_setWeather(int temp, int weather, String city) {
        return isConnect() && sender.sendWeather(temp, weather, city);
    }

    //Home screen information display
    @Override
    public boolean cmd_setPageConfig(PageConfig config) {
        return isConnect() && sender.sendPageConfig(config);
    }

    @Override
    public boolean cmd_setBloodPressureConfig(BloodPressureConfig config) {
        // The config is handed to the connector first, so it is kept even while disconnected.
        connector.setBloodPressure(config);
        return isConnect() && sender.sendBloodPressureConfig(config);
    }

    //Find wristband
    @Override
    public boolean cmd_findWristband() {
        return isConnect() && sender.requestHeartRateState();
    }

    //Camera
    @Override
    public boolean cmd_setCameraStatus(boolean in) {
        return isConnect() && sender.setAutoLight(in);
    }

    @Override
    public boolean cmd_setFunctionConfig(FunctionConfig config) {
        return isConnect() && sender.sendFunctionConfig(config);
    }

    //Exit sleep mode
    @Override
    public boolean cmd_exitSleepMonitor() {
        return isConnect() && sender.exitSleepMonitor();
    }

    @Override
    public boolean closeHealthyRealTimeData(int type) {
        // The close command is sent only while connected and only for types 0 to 4. The timeout
        // cancellation and the MSG_HEALTHY_CLOSE post happen in every case, so listeners always
        // hear of a close and the method always returns true.
        if (isConnect()) {
            switch (type) {
                case 0:
                    sender.closeHeartRateMeasure();
                    break;
                case 1:
                    sender.closeOxygenMeasure();
                    break;
                case 2:
                    sender.closeBloodPressureMeasure();
                    break;
                case 3:
                    sender.closeRespirationMeasure();
                    break;
                case 4:
                    sender.closeEcgMeasure();
                    break;
                default:
                    //Do nothing
                    break;
            }
        }
        timeOutHelper.handleHealthyClosed(type);
        postMessage(EventHandler2.MSG_HEALTHY_CLOSE, null, type, -1, 0);
        return true;
    }

    @Override
    public boolean closeGSensor() {
        // The sender is asked only while connected, but the timeout is cancelled and
        // MSG_GSENSOR_CLOSE is posted regardless, which clears routing and turns auto reconnect
        // off in the handler.
        if (isConnect()) {
            sender.requestSportState();
        }
        timeOutHelper.cancelGSensorTimeout();
        postMessage(EventHandler2.MSG_GSENSOR_CLOSE, null, -1, -1, 0);
        return true;
    }

    /**
     * Open Health Data
     *
     * @param type healthy type, 0 to 4
     * @return whether the command was sent
     */
    @Override
    public boolean openHealthyRealTimeData(int type) {
        // Returns the sender's result for types 0 to 4 while connected, and false otherwise.
        // Nothing is posted here, so routing changes only when the open result comes back through
        // timeOutListener.
        if (isConnect()) {
            switch (type) {
                case 0:
                    return sender.openHeartRateMeasure();
                case 1:
                    return sender.openOxygenMeasure();
                case 2:
                    return sender.openBloodPressureMeasure();
                case 3:
                    return sender.openRespirationMeasure();
                case 4:
                    return sender.openEcgMeasure();
                default:
                    //Do nothing
                    break;
            }
        }
        return false;
    }


    /**
     * Open GSensor data
     */
    @Override
    public boolean openGSensor() {
        // Routing to GSensor starts only when onOpenGSensor later reports success through the
        // timeout listener.
        return isConnect() && sender.requestSportData();
    }

    @Override
    public boolean userUnBind() {
        // The outcome reaches listeners through onUserUnBind, whose handler case then closes the
        // connector.
        return isConnect() && sender.requestFileList();
    }

    @Override
    public boolean syncData() {
        // Progress arrives through syncCallback: start and end on the main thread, the data lists
        // directly from the sync helper.
        return isConnect() && syncDataHelper.startSync();
    }

}
