/*
 * Builds command packets for a wristband, sends them over Bluetooth LE, and turns the packets the
 * connector reports back into listener calls. Every send method encodes its value and passes it to
 * sendCommand, which wraps it in an item and a packet, hands the bytes to the BluetoothConnector
 * and returns its result. Connection events and each parsed item come back through
 * connectorCallback, which offers them to the CommandInterceptor list first; if none consumes
 * them, the BleEventListener given to the constructor is called. For items whose send is reported,
 * onResponse gives a numeric feature code, while onCommandData decodes received items by command
 * and key into typed calls.
 */
package com.garmetor.wristband.command;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import cn.lorrovel.bluetoothle.connector.TryTimeStrategy;

import com.garmetor.wristband.ble.connector.BluetoothConnector;
import com.garmetor.wristband.ble.connector.ConnectorCallback;
import com.garmetor.wristband.bean.IWristbandUser;
import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandNotification;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.BloodPressureConfig;
import com.garmetor.wristband.bean.config.FunctionConfig;
import com.garmetor.wristband.bean.config.HealthyConfig;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.bean.config.PageConfig;
import com.garmetor.wristband.bean.config.SedentaryConfig;
import com.garmetor.wristband.bean.config.TurnWristLightingConfig;
import com.garmetor.wristband.util.SequenceGenerator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 蓝牙指令封装与解析.
 */
public class WristbandCommand {

    // command ids
    public static final byte CMD_DEVICE = 1;
    /**
     * The command id becomes byte 0 of each packet built by sendCommand, and each group of keys
     * below is read only together with its command id, so the same number, such as 1, names a
     * different item under each command.
     */
    public static final byte CMD_SETTING = 2;
    public static final byte CMD_BIND = 3;
    public static final byte CMD_NOTIFICATION = 4;
    public static final byte CMD_HEALTH = 5;
    public static final byte CMD_ID_6 = 6;
    public static final byte CMD_CONTROL = 7;
    public static final byte CMD_ID_8 = 8;
    public static final byte CMD_ID_9 = 9;
    public static final byte CMD_ID_10 = 10;

    // keys of CMD_DEVICE
    public static final byte KEY_DEVICE_REQUEST_STATE = 1;
    public static final byte KEY_DEVICE_STATE = 2;

    // keys of CMD_SETTING
    public static final byte KEY_SETTING_TIME = 1;
    public static final byte KEY_SETTING_ALARMS = 2;
    public static final byte KEY_SETTING_REQUEST_ALARMS = 3;
    public static final byte KEY_SETTING_ALARM_LIST = 4;
    public static final byte KEY_SETTING_REQUEST_NOTIFICATION_CONFIG = 8;
    public static final byte KEY_SETTING_NOTIFICATION_CONFIG_DATA = 9;
    public static final byte KEY_SETTING_USER_INFO = 16;
    /**
     * requestVersion sends key 17 with no value, and onCommandData turns a received item with key
     * 18 into onWristbandVersion.
     */
    public static final byte KEY_SETTING_REQUEST_VERSION = 17;
    public static final byte KEY_SETTING_VERSION = 18;
    public static final byte KEY_SETTING_NOTIFICATION_CONFIG = 48;
    public static final byte KEY_SETTING_SWITCH = 34;
    public static final byte KEY_SETTING_REQUEST_CONFIG = 30;
    public static final byte KEY_SETTING_CONFIG = 31;
    public static final byte KEY_SETTING_REQUEST_PAIR_VALUE = 20;
    public static final byte KEY_SETTING_PAIR_VALUE = 21;
    public static final byte KEY_SETTING_PAGE_CONFIG = 24;
    public static final byte KEY_SETTING_FUNCTION_CONFIG = 27;
    public static final byte KEY_SETTING_HEALTHY_CONFIG = 28;
    public static final byte KEY_SETTING_UNIT_IMPERIAL = 29;
    public static final byte KEY_SETTING_SEDENTARY_CONFIG = 33;
    public static final byte KEY_SETTING_BLOOD_PRESSURE_CONFIG = 38;
    public static final byte KEY_SETTING_35 = 35;
    public static final byte KEY_SETTING_HEART_RATE_STATE = 39;
    public static final byte KEY_SETTING_WEATHER = 41;
    public static final byte KEY_SETTING_ACTIVATION_STATUS = 42;
    public static final byte KEY_SETTING_DEVICE_INFO = 43;
    public static final byte KEY_SETTING_49 = 49;
    public static final byte KEY_SETTING_LANGUAGE = 50;
    public static final byte KEY_SETTING_REQUEST_PAGE_CONFIG = 51;
    public static final byte KEY_SETTING_52 = 52;
    /**
     * sendUnitSetting picks this key for metric and KEY_SETTING_UNIT_IMPERIAL otherwise, and
     * onResponse reports both as feature 14.
     */
    public static final byte KEY_SETTING_UNIT_METRIC = 53;
    public static final byte KEY_SETTING_TURN_WRIST_LIGHTING_CONFIG = 54;

    // keys of CMD_BIND
    public static final byte KEY_BIND_USER_ID = 1;
    public static final byte KEY_BIND_2 = 2;
    public static final byte KEY_BIND_DEVICE_NAME = 3;
    public static final byte KEY_BIND_4 = 4;
    public static final byte KEY_BIND_FILE_LIST = 5;
    public static final byte KEY_BIND_8 = 8;

    // keys of CMD_HEALTH
    public static final byte KEY_HEALTH_DATA = 1;
    public static final byte KEY_HEALTH_7 = 7;
    public static final byte KEY_HEALTH_48 = 48;
    public static final byte KEY_HEALTH_8 = 8;
    public static final byte KEY_HEALTH_TURN_ON_SWITCH = 32;
    public static final byte KEY_HEALTH_ACTIVITY_DATA = 33;
    public static final byte KEY_HEALTH_34 = 34;
    /**
     * Every open and close measure method sends this one key and varies only the flag packet it
     * carries.
     */
    public static final byte KEY_HEALTH_MEASURE = 6;
    public static final byte KEY_HEALTH_SPORT_DATA = 21;
    public static final byte KEY_HEALTH_SLEEP_DATA = 35;
    public static final byte KEY_HEALTH_36 = 36;
    public static final byte KEY_HEALTH_65 = 65;
    public static final byte KEY_HEALTH_REQUEST_SPORT_DATA = 49;
    public static final byte KEY_HEALTH_SPORT_STATE = 50;
    public static final byte KEY_HEALTH_51 = 51;

    // keys of CMD_CONTROL
    public static final byte KEY_CONTROL_ACK = 1;
    public static final byte KEY_CONTROL_AUTO_LIGHT = 17;

    // keys of CMD_NOTIFICATION
    public static final byte KEY_NOTIFICATION_RESPONSE = 32;

    //Layer Switcher
    private static final boolean DEBUG_ENABLED = false;
    private static final String LAYER_TAG = "ApplicationLayer";
    /**
     * Owns the Bluetooth link: every send ends in its writeCommand, and its events arrive through
     * connectorCallback.
     */
    private BluetoothConnector connector;
    /**
     * Interceptors in the order they were added; each event reaches them first, and the first one
     * that returns true consumes it, so later interceptors and the BleEventListener never see it.
     */
    private List<CommandInterceptor> listeners;
    /**
     * Read by syncLanguage for the current locale and handed to the connector.
     */
    private Context context;

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor passes it to the BluetoothConnector.
     */
    private ConnectorCallback connectorCallback = new ConnectorCallback() {
        @Override
        public void onDeviceAddress(String address) {
            //Ignore
        }

        @Override
        public void onError(int errorCode) {
            
            // Interceptors get the error code through onTimeout; if none consumes it, the listener
            // is told through onConnectError, which carries no code.
            for (CommandInterceptor interceptor : listeners) {
                if(interceptor.onTimeout(errorCode)) {
                    return;
                }
            }

            listener.onConnectError();
        }

        @Override
        public void onConnectionChanged(boolean connected, boolean wasConnected) {
            
            // Called when connecting and when disconnecting, with both the new and the previous
            // state.
            for (CommandInterceptor interceptor : listeners) {
                if (interceptor.onDisconnect(connected, wasConnected)) {
                    return;
                }
            }

            listener.onConnectionChanged(connected, wasConnected);
        }

        @Override
        public void onConnected() {
            
            // onStart lets an interceptor take over the connected event before the listener hears
            // of it.
            for (CommandInterceptor interceptor : listeners) {
                if(interceptor.onStart()) {
                    return;
                }
            }

            listener.onConnected();
        }

        @Override
        public void onResponse(boolean sent, byte[] bytes) {
            
            // parse returns null for fewer than two bytes, and in that case nothing is reported.
            CmdPacket packet = CmdPacket.parse(bytes);
            if(packet == null) {
                return;
            }
            List<CmdItem> items = packet.getItems();
            for (CmdItem item : items) {
                // Interceptors see each item together with the send flag; a consumed item is
                // skipped on its own, and the rest of the packet is still mapped.
                if(isIntercepted(sent, packet, item)) {
                    continue;
                }

                // feature code reported to the listener, 0 means none
                int feature = 0;
                // Only the listed command and key pairs produce a code: a CMD_SETTING item with
                // key 50 gives 21, while key 1 (KEY_SETTING_TIME) has no case and reports nothing,
                // and CMD_BIND and CMD_HEALTH items never report.
                switch (packet.getCmdId()) {
                    case CMD_DEVICE:
                        if (item.getId() == KEY_DEVICE_REQUEST_STATE) {
                            feature = 1;
                        }
                        break;
                    case CMD_SETTING:
                        switch (item.getId()) {
                            case KEY_SETTING_ALARMS:
                                feature = 2;
                                break;
                            case KEY_SETTING_REQUEST_ALARMS:
                                feature = 3;
                                break;
                            case KEY_SETTING_REQUEST_NOTIFICATION_CONFIG:
                                feature = 4;
                                break;
                            case KEY_SETTING_USER_INFO:
                                feature = 6;
                                break;
                            case KEY_SETTING_REQUEST_VERSION:
                                feature = 7;
                                break;
                            case KEY_SETTING_REQUEST_PAIR_VALUE:
                                feature = 10;
                                break;
                            case KEY_SETTING_PAGE_CONFIG:
                                feature = 11;
                                break;
                            case KEY_SETTING_FUNCTION_CONFIG:
                                feature = 12;
                                break;
                            case KEY_SETTING_HEALTHY_CONFIG:
                                feature = 13;
                                break;
                            case KEY_SETTING_UNIT_IMPERIAL:
                                feature = 14;
                                break;
                            case KEY_SETTING_REQUEST_CONFIG:
                                feature = 9;
                                break;
                            case KEY_SETTING_SEDENTARY_CONFIG:
                                feature = 15;
                                break;
                            case KEY_SETTING_SWITCH:
                                feature = 8;
                                break;
                            case KEY_SETTING_BLOOD_PRESSURE_CONFIG:
                                feature = 16;
                                break;
                            case KEY_SETTING_HEART_RATE_STATE:
                                feature = 17;
                                break;
                            case KEY_SETTING_WEATHER:
                                feature = 18;
                                break;
                            case KEY_SETTING_NOTIFICATION_CONFIG:
                                feature = 5;
                                break;
                            case KEY_SETTING_49:
                                feature = 20;
                                break;
                            case KEY_SETTING_LANGUAGE:
                                feature = 21;
                                break;
                            case KEY_SETTING_UNIT_METRIC:
                                // Shares 14 with the imperial key, so the code alone does not say
                                // which unit was set.
                                feature = 14;
                                break;
                            case KEY_SETTING_TURN_WRIST_LIGHTING_CONFIG:
                                feature = 22;
                                break;
                            default:
                                break;
                        }
                        break;
                    case CMD_NOTIFICATION:
                        // Every item of a notification packet maps to 23 whatever its key, in line
                        // with sendNotification, which uses the notification type as the key.
                        feature = 23;
                        break;
                    case CMD_CONTROL:
                        if (item.getId() == KEY_CONTROL_AUTO_LIGHT) {
                            feature = 19;
                        }
                        break;
                    default:
                        break;
                }

                if (feature != 0) {
                    // One call for each mapped item, so a packet with two mapped items reports
                    // twice.
                    listener.onCommandSent(sent, feature);
                }

            }
            

        }

        @Override
        public void onCommandData(byte[] bytes) {
            
            // Parsing works as in onResponse, but interceptors are asked through onReceive and get
            // no send flag.
            CmdPacket packet = CmdPacket.parse(bytes);
            if(packet == null) {
                return;
            }
            List<CmdItem> items = packet.getItems();
            for (CmdItem item : items) {
                if(isIntercepted(packet, item)) {
                    continue;
                }

                byte[] payLoad = item.getData();

                switch (packet.getCmdId()) {
                    case CMD_DEVICE:
                        if (item.getId() == KEY_DEVICE_STATE) {
                            boolean on = false;
                            byte reason = 0;
                            // With fewer than two bytes the listener gets false and 0; otherwise
                            // the first byte decides, so {0x00, 0x05} gives true and 0, and {0x01,
                            // 0x05} gives false and 5.
                            if (payLoad != null && payLoad.length >= 2) {
                                on = payLoad[0] == ((byte) 0x00);
                                reason = on ? 0 : payLoad[1];
                            }
                            listener.onEnterOta(on, reason);
                        }
                        break;
                    case CMD_SETTING:
                        switch (item.getId()) {
                            case KEY_SETTING_ALARM_LIST:
                                // decodeAlarms returns null for a payload that is empty or not a
                                // whole number of 5-byte records, and that null is passed on to
                                // the listener.
                                listener.onAlarmList(AlarmCodec.decodeAlarms(payLoad));
                                break;
                            case KEY_SETTING_NOTIFICATION_CONFIG_DATA:
                                listener.onNotificationConfig(new NotificationConfig(payLoad));
                                break;
                            case KEY_SETTING_VERSION:
                                listener.onWristbandVersion(WristbandVersion.newInstance(payLoad));
                                break;
                            case KEY_SETTING_PAIR_VALUE:
                                int pairH = 0, pairM = 0;
                                if(payLoad != null && payLoad.length >= 2) {
                                    // Masking with 0xFF reads each byte as 0 to 255, so 0xC8 gives
                                    // 200 rather than -56; with fewer than two bytes both values
                                    // stay 0.
                                    pairH = payLoad[0] & 0xFF;
                                    pairM = payLoad[1] & 0xFF;
                                }
                                listener.onBatteryResponse(pairH, pairM);
                                break;
                            case KEY_SETTING_CONFIG:
                                WristbandConfig config = WristbandConfig.newInstance(payLoad);
                                listener.onWristbandConfig(config);
                                break;
                            case KEY_SETTING_ACTIVATION_STATUS:
                                // The payload is not read; the key alone triggers the call.
                                listener.onFindPhone();
                                break;
                            default:
                                break;
                        }
                        break;
                    case CMD_NOTIFICATION:
                        if (item.getId() == KEY_NOTIFICATION_RESPONSE) {
                            listener.onHungUpPhone();
                        }
                        break;
                    case CMD_HEALTH:
                        if (item.getId() == KEY_HEALTH_SPORT_DATA) {
                            int[] values = BitFlagCommands.parseValues(payLoad);
                            // A null result, or one of any other length, is dropped without a
                            // call.
                            if (values != null && values.length == 5) {
                                listener.onHealthyRealTimeResult(values[0], values[1], values[2], values[3], values[4]);
                            }
                        }
                        // item 1 of both the health and the control command is an ack
                    case CMD_CONTROL:
                        // Health items fall through to here, so a CMD_HEALTH item with key 1, the
                        // key sendRawData uses, also calls onCameraTakePhoto.
                        if (item.getId() == KEY_CONTROL_ACK) {
                            listener.onCameraTakePhoto();
                        }
                        break;
                    default:
                        break;
                }

            }
        }

        @Override
        public void onRawData(byte[] data) {
            // Raw data is passed on without parsing and without asking the interceptors.
            listener.onRawData(data);
        }
    };
    private BleEventListener listener;

    public WristbandCommand(Context context, BleEventListener listener) {
        this.context = context;
        this.listener = listener;
        // Each instance creates its own connector, bound to this instance's callback.
        connector = new BluetoothConnector(context, connectorCallback);
        listeners = new ArrayList<>();
    }

    public boolean requestVersion() {
        byte[] data = null;
        return sendCommand(CMD_SETTING, KEY_SETTING_REQUEST_VERSION, data);
    }

    public boolean exitSleepMonitor() {
        // Sends the single value byte 2 under KEY_SETTING_35.
        byte[] data = new byte[]{2};
        return sendCommand(CMD_SETTING, KEY_SETTING_35, data);
    }

    public boolean syncTime() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0, so March reads as 2 and is sent as 3; all fields come from
        // the default time zone.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        DateTimeEncoder encoder = new DateTimeEncoder(year, month, day, hour, minute, second);
        return sendCommand(CMD_SETTING, KEY_SETTING_TIME, encoder.encode());
    }


    public boolean requestAlarms() {
        byte[] data = null;
        return sendCommand(CMD_SETTING, KEY_SETTING_REQUEST_ALARMS, data);
    }

    public boolean requestSetting49() {
        return sendCommand(CMD_SETTING, KEY_SETTING_49,(byte[])null);
    }

    public boolean syncLanguage() {

        // Language
        int languageID = -1;
        try {
            Locale locale;
            // From API 24 the first entry of the LocaleList is used; older versions read the
            // single configuration locale.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locales = context.getResources().getConfiguration().getLocales();
                locale = locales.get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }

            if (locale != null) {

                String language = locale.getLanguage().toLowerCase();
                // Branches are tried in order and the first substring match wins; Chinese gives 1
                // for country CN and 2 for any other country such as TW, and pt_BR gives 7.
                if (language.contains(Locale.CHINA.getLanguage().toLowerCase())) {
                    if (locale.getCountry().toUpperCase().contains("CN")) {
                        languageID = 1;
                    } else {
                        languageID = 2;
                    }
                } else if (language.contains(Locale.ENGLISH.getLanguage().toLowerCase())) {
                    languageID = 3;
                } else if (language.contains(Locale.GERMAN.getLanguage().toLowerCase())) {
                    languageID = 4;
                } else if (language.contains("ru")) {
                    languageID = 5;
                } else if (language.contains("es")) {
                    languageID = 6;
                } else if (language.contains("pt")) {
                    languageID = 7;
                } else if (language.contains(Locale.FRENCH.getLanguage().toLowerCase())) {
                    languageID = 8;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast keeps -1 as the byte 0xFF.
        return sendLanguage((byte) languageID);
    }

    public boolean requestDeviceState() {
        byte[] data = null;
        return sendCommand(CMD_DEVICE, KEY_DEVICE_REQUEST_STATE, data);
    }

    public void disconnect() {
        connector.disconnect();
    }

    public void connect(BluetoothDevice device) {
        connector.connect(device);
    }

    public void setTryTimeStrategy(TryTimeStrategy strategy) {
        connector.setTryTimeStrategy(strategy);
    }

    public void addListener(CommandInterceptor listener) {
        // Duplicates by equals are ignored, so adding the same interceptor twice leaves one entry
        // at its first position.
        int idx = listeners.indexOf(listener);
        if (idx == -1) {
            listeners.add(listener);
        }
    }

    public void connectByAddress(final String address) {
        connector.connectByAddress(address);
    }

    public boolean sendLanguage(byte languageID) {
        // Any id outside 1 to 8, including 0 and negative ids, becomes -1; the value is always
        // four bytes, the id followed by three zeros.
        if (languageID < 1 || languageID > 8) {
            languageID = -1;
        }
        return sendCommand(CMD_SETTING, KEY_SETTING_LANGUAGE, new byte[]{languageID, 0, 0, 0});
    }

    public boolean sendWeather(int temperature, int weather, String city) {
        // Layout: bytes 0 to 2 hold the temperature, byte 3 the weather, byte 4 the city's length
        // and bytes 5 to 34 the city.
        byte[] data = new byte[35];
        // The cast keeps the low 8 bits, so -5 goes out as 0xFB in each of the three bytes, and
        // 300 as 0x2C.
        data[0] = (byte) temperature;
        data[1] = (byte) temperature;
        data[2] = (byte) temperature;

        data[3] = (byte) weather;

        int cityLength = 0;
        // TextUtils.isEmpty is true for null and for "", so such a city sends length 0 and city is
        // never read.
        if (!TextUtils.isEmpty(city)) {
            cityLength = city.getBytes().length;
        }
        // The city is cut to 30 bytes in the platform default charset, which fills the buffer
        // exactly: 5 + 30 = 35.
        cityLength = cityLength > 30 ? 30 : cityLength;

        data[4] = (byte) cityLength;

        if (cityLength > 0) {
            // City bytes past its length stay zero, so the packet is 35 bytes however short the
            // city is.
            System.arraycopy(city.getBytes(), 0, data, 5, cityLength);
        }

        return sendCommand(CMD_SETTING, KEY_SETTING_WEATHER, data);
    }

    /**
     * 发送用户信息
     */
    public boolean sendUserInfo(IWristbandUser userInfo) {

        Date today = new Date();
        // Date.getYear counts from 1900, so this is a plain difference of calendar years: a
        // birthday in December 1990 gives 34 on any day of 2024, and an age of 0 or less, as for a
        // birthday this year or later, is sent as 20.
        int age = today.getYear() - userInfo.wristbandBirthday().getYear();
        if (age <= 0) {
            age = 20;
        }
        UserInfoEncoder encoder = new UserInfoEncoder(userInfo.wristbandSex(),
                age, userInfo.wristbandHeight(), userInfo.wristbandWeight());
        return sendCommand(CMD_SETTING, KEY_SETTING_USER_INFO, encoder.encode());
    }

    public boolean sendNotification(WristbandNotification notification) {
        byte[] data = NotificationPacker.buildPayload(notification);
        // The notification's type serves as the item key, so each type is its own key under
        // CMD_NOTIFICATION, and NotificationPacker builds the value.
        return sendCommand(CMD_NOTIFICATION, notification.getType(), data);
    }

    public boolean sendBloodPressureConfig(BloodPressureConfig config) {
        return sendCommand(CMD_SETTING, KEY_SETTING_BLOOD_PRESSURE_CONFIG, config.getBytes());
    }

    public boolean sendFunctionConfig(FunctionConfig functionConfig) {
        return sendCommand(CMD_SETTING, KEY_SETTING_FUNCTION_CONFIG, functionConfig.getBytes());
    }

    public boolean sendHealthyConfig(HealthyConfig healthyConfig) {
        return sendCommand(CMD_SETTING, KEY_SETTING_HEALTHY_CONFIG, healthyConfig.getBytes());
    }

    public boolean sendNotificationConfig(NotificationConfig config) {
        return sendCommand(CMD_SETTING, KEY_SETTING_NOTIFICATION_CONFIG, config.getBytes());
    }

    public boolean sendPageConfig(PageConfig config) {
        return sendCommand(CMD_SETTING, KEY_SETTING_PAGE_CONFIG, config.getBytes());
    }

    public boolean sendSedentaryConfig(SedentaryConfig sedentaryConfig) {
        return sendCommand(CMD_SETTING, KEY_SETTING_SEDENTARY_CONFIG, sedentaryConfig.getBytes());
    }

    public boolean sendTurnWristLightingConfig(TurnWristLightingConfig turnWristLightingConfig) {
        return sendCommand(CMD_SETTING, KEY_SETTING_TURN_WRIST_LIGHTING_CONFIG, turnWristLightingConfig.getBytes());
    }

    public boolean sendAlarms(List<WristbandAlarm> alarms) {
        // encodeAlarms returns null for a null or empty list and rewrites each alarm's year and
        // month in place, so after this call the caller's alarms hold the wire values.
        return sendCommand(CMD_SETTING, KEY_SETTING_ALARMS, AlarmCodec.encodeAlarms(alarms));
    }

    public boolean setTurnOnSwitch(boolean isOn) {
        // Here on sends 0 and off sends 1, whereas setWristbandSwitch sends 1 for on and 2 for
        // off.
        byte[] data = isOn ? new byte[]{0} : new byte[]{1};
        return sendCommand(CMD_HEALTH, KEY_HEALTH_TURN_ON_SWITCH, data);
    }

    /**
     * 发送用户信息
     */
    public boolean sendUserInfoByBirthday(boolean isMale, Date birthday, int height, int weight) {

        Date today = new Date();
        int age = today.getYear() - birthday.getYear();
        if (age <= 0) {
            age = 20;
        }

        UserInfoEncoder encoder = new UserInfoEncoder(isMale, age, height, weight);
        return sendCommand(CMD_SETTING, KEY_SETTING_USER_INFO, encoder.encode());
    }

    /**
     * 设置单位
     */
    public boolean sendUnitSetting(boolean isMetric, byte[] data) {
        // The data goes out unchanged; only the key differs between the two units.
        if (isMetric) {
            return sendCommand(CMD_SETTING, KEY_SETTING_UNIT_METRIC, data);
        } else {
            return sendCommand(CMD_SETTING, KEY_SETTING_UNIT_IMPERIAL, data);
        }
    }

    public boolean isConnected() {
        return connector.isConnected();
    }

    public boolean reconnectByAddress(String address) {
        return connector.reconnectByAddress(address);
    }

    public boolean sendRawData(byte[] data) {
        // Wraps data as item KEY_HEALTH_DATA of CMD_HEALTH, unlike writeRaw, which passes bytes to
        // the connector with no item or packet framing.
        return sendCommand(CMD_HEALTH, KEY_HEALTH_DATA, data);
    }

    public BluetoothDevice getDevice() {
        return connector.getDevice();
    }

    public void removeListener(CommandInterceptor listener) {
        listeners.remove(listener);
    }

    public boolean setWristbandSwitch(boolean isOn) {
        byte[] data = isOn ? new byte[]{1} : new byte[]{2};
        return sendCommand(CMD_SETTING, KEY_SETTING_SWITCH, data);
    }

    public boolean writeRaw(byte[] data) {
        return connector.writeRaw(data);
    }

    public String getAddress() {
        return connector.getAddress();
    }

    private boolean sendCommand(byte cmdId, byte itemId, byte[] value) {
        // Framing goes item first, then packet: requestVersion, for example, ends up as 0x02 0x00
        // followed by the item bytes for key 17 with no value, and the result is whatever
        // writeCommand reports.
        byte[] data = CmdItem.build(itemId, value);
        data = CmdPacket.build(cmdId, data);
        return connector.writeCommand(data);
    }

    private boolean isIntercepted(boolean sent, CmdPacket packet, CmdItem item) {
        // Interceptors are asked in order and the first true ends the loop, so later ones are not
        // asked about that item.
        for (CommandInterceptor interceptor : listeners) {
            if (interceptor.onSend(sent, packet, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same first-true rule applies to received items, through onReceive.
     */
    private boolean isIntercepted(CmdPacket packet, CmdItem item) {
        for (CommandInterceptor interceptor : listeners) {
            if (interceptor.onReceive(packet, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置设备名称
     */
    public boolean sendDeviceName(String deviceName) {
        // The device name uses the same 32-byte layout as the user id, sequence bytes included.
        return sendCommand(CMD_BIND, KEY_BIND_DEVICE_NAME, buildUserIdPacket(deviceName));
    }

    public boolean openHeartRateMeasure() {
        // Open passes false and close passes true to the flag builder; the other measure pairs
        // below follow the same pattern.
        return sendCommand(CMD_HEALTH, KEY_HEALTH_MEASURE, BitFlagCommands.buildFlag1Packet(false));
    }

    public boolean closeHeartRateMeasure() {
        return sendCommand(CMD_HEALTH, KEY_HEALTH_MEASURE, BitFlagCommands.buildFlag1Packet(true));
    }

    public boolean openOxygenMeasure() {
        return sendCommand(CMD_HEALTH, KEY_HEALTH_MEASURE, BitFlagCommands.buildFlag2Packet(false));
    }

    public boolean closeOxygenMeasure() {
        return sendCommand(CMD_HEALTH, KEY_HEALTH_MEASURE, BitFlagCommands.buildFlag2Packet(true));
    }

    public boolean openBloodPressureMeasure() {
        return sendCommand(CMD_HEALTH, KEY_HEALTH_MEASURE, BitFlagCommands.buildFlag4Packet(false));
    }

    public boolean closeBloodPressureMeasure() {
        return sendCommand(CMD_HEALTH, KEY_HEALTH_MEASURE, BitFlagCommands.buildFlag4Packet(true));
    }

    public boolean openRespirationMeasure() {
        return sendCommand(CMD_HEALTH, KEY_HEALTH_MEASURE, BitFlagCommands.buildFlag8Packet(false));
    }

    public boolean closeRespirationMeasure() {
        return sendCommand(CMD_HEALTH, KEY_HEALTH_MEASURE, BitFlagCommands.buildFlag8Packet(true));
    }

    public boolean openEcgMeasure() {
        return sendCommand(CMD_HEALTH, KEY_HEALTH_MEASURE, BitFlagCommands.buildFlag32Packet(false));
    }

    public boolean closeEcgMeasure() {
        return sendCommand(CMD_HEALTH, KEY_HEALTH_MEASURE, BitFlagCommands.buildFlag32Packet(true));
    }

    public boolean setAutoLight(boolean isOn) {
        byte[] data = isOn ? new byte[]{0} : new byte[]{1};
        return sendCommand(CMD_CONTROL, KEY_CONTROL_AUTO_LIGHT, data);
    }

    /**
     * 设置注册用户Id
     */
    public boolean sendWristbandUserId(String wristbandUserId) {
        return sendCommand(CMD_BIND, KEY_BIND_USER_ID, buildUserIdPacket(wristbandUserId));
    }

    private byte[] buildUserIdPacket(String userId) {
        // Builds a 32-byte value: the last three bytes come from SequenceGenerator, and the id
        // ends at byte 28 with zeros before it, so "abc" fills bytes 26 to 28, and the longest
        // allowed id, 28 bytes, fills bytes 1 to 28, which leaves byte 0 always zero.
        byte[] value = new byte[32];

        value[31] = SequenceGenerator.nextSeq31();
        value[30] = SequenceGenerator.nextSeq30();
        value[29] = SequenceGenerator.nextSeq29();

        // getBytes uses the platform default charset, so the limit counts bytes, not characters.
        byte[] srcValue = userId.getBytes();
        // An id of 29 bytes or more throws before anything is copied.
        if (srcValue.length > 28) {
            throw new IllegalArgumentException("wristbandUserId. When converted to bytes, the bytes length must be less than 28");
        }

        // the id is right-aligned in front of the three sequence bytes
        int startPos = 29 - srcValue.length;
        System.arraycopy(srcValue, 0, value, startPos, srcValue.length);

        return value;
    }


    /**
     * 是否正在连接.
     *
     * @return true is connecting.
     */
    public boolean isConnecting() {
        return connector.isConnecting();
    }

    /**
     * 设置是否开启自动重连.
     *
     * @param isAutoReconnect true auto connect.
     */
    public void setAutoReconnect(boolean isAutoReconnect) {
        connector.setAutoReconnect(isAutoReconnect);
    }

    public boolean requestFunctionConfig() {
        // Sends key 8, which onResponse reports as feature 4; a received key 9 becomes
        // onNotificationConfig.
        return sendCommand(CMD_SETTING, KEY_SETTING_REQUEST_NOTIFICATION_CONFIG, (byte[]) null);
    }

    public boolean requestHealthyConfig() {
        // Sends key 30, which onResponse reports as feature 9; a received key 31 becomes
        // onWristbandConfig.
        return sendCommand(CMD_SETTING, KEY_SETTING_REQUEST_CONFIG, (byte[]) null);
    }

    public boolean requestSedentaryState() {
        // Sends key 20, which onResponse reports as feature 10; a received key 21 reaches
        // onBatteryResponse.
        return sendCommand(CMD_SETTING, KEY_SETTING_REQUEST_PAIR_VALUE, (byte[]) null);
    }

    public boolean requestDeviceInfo() {
        return sendCommand(CMD_SETTING, KEY_SETTING_DEVICE_INFO, (byte[]) null);
    }

    public boolean requestHeartRateState() {
        return sendCommand(CMD_SETTING, KEY_SETTING_HEART_RATE_STATE, (byte[]) null);
    }


    public boolean requestSportData() {
        byte[] data = null;
        return sendCommand(CMD_HEALTH, KEY_HEALTH_REQUEST_SPORT_DATA, data);
    }

    public boolean requestSportState() {
        return sendCommand(CMD_HEALTH, KEY_HEALTH_SPORT_STATE, (byte[]) null);
    }

    public boolean requestActivityData(){
        byte[] data = null;
        return sendCommand(CMD_HEALTH,KEY_HEALTH_ACTIVITY_DATA,data);
    }

    public boolean requestSleepData(){
        byte[] data = null;
        return sendCommand(CMD_HEALTH,KEY_HEALTH_SLEEP_DATA,data);
    }

    public boolean requestPageConfig() {
        return sendCommand(CMD_SETTING, KEY_SETTING_REQUEST_PAGE_CONFIG, (byte[]) null);
    }

    public boolean requestFileList(){
        // Sends one zero byte rather than no value.
        return sendCommand(CMD_BIND, KEY_BIND_FILE_LIST, new byte[1]);
    }

}
