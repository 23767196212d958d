/*
 * Drives the wristband SDK's scanner, connector and performer, as the app calls them, against a
 * BandGatt band over Robolectric's Bluetooth. Each test gets a new band address, and setUp
 * registers one Recorder as both connector and performer listener. The Recorder turns each
 * callback into a short string in events, or puts history records in synced, and tests poll these
 * with await. Most tests begin with connect(), which binds the fixed User, and tearDown closes the
 * link and waits for it to drop before removing the listeners and shutting the band down.
 */
package com.garmetor.wristband;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import cn.lorrovel.bluetoothle.BluetoothLeApp;
import cn.lorrovel.bluetoothle.scanner.ScanDeviceWrapper;
import cn.lorrovel.bluetoothle.scanner.ScannerListener;

import com.garmetor.wristband.bean.EcgBean;
import com.garmetor.wristband.bean.IWristbandUser;
import com.garmetor.wristband.bean.SleepTotalData;
import com.garmetor.wristband.bean.SyncRawData;
import com.garmetor.wristband.bean.TodayTotalData;
import com.garmetor.wristband.bean.UpdateVersionInfo;
import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.bean.config.TurnWristLightingConfig;
import com.garmetor.wristband.connector.ConnectorListener;
import com.garmetor.wristband.connector.IDeviceConnector;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.SimplePerformerListener;
import com.garmetor.wristband.scanner.IDeviceScanner;
import com.lzy.okgo.https.HttpsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import standin.band.BandGatt;
import standin.band.BandStandIn;

/** The wristband SDK's jobs, as the app calls them, on the band's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WristbandJobsTest {
    /**
     * Five feature flags ORed into one mask, which the band reports and the version strings print
     * as eight hex digits.
     */
    private static final int FEATURES = WristbandVersion.FEATURE_HEART_RATE | WristbandVersion.FEATURE_BLOOD_PRESSURE
            | WristbandVersion.FEATURE_SLEEP_MONITOR | WristbandVersion.FEATURE_LANGUAGE_SETTING
            | WristbandVersion.FEATURE_ECG;
    /**
     * Counts bands made across tests so that each gets its own address, the first being
     * C0:FF:EE:00:00:01.
     */
    private static int bands;

    /**
     * Callbacks add here while await polls, so a copy-on-write list is used.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Raw history records from onSyncDataResult, read by records() in arrival order.
     */
    private final List<SyncRawData> synced = new CopyOnWriteArrayList<>();
    /**
     * The profile sent on bind, with id 10086.
     */
    private final User user = new User("10086");
    private BandGatt band;
    private IDeviceConnector connector;
    private IDevicePerformer performer;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // BLE support and an adapter address are set before WristbandApplication.init, and the
        // adapter that BluetoothLeApp hands out is enabled after it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        WristbandApplication.init(app);
        BluetoothAdapter adapter = BluetoothLeApp.getBluetoothAdapter();
        shadowOf(adapter).setEnabled(true);
        // The incremented counter, printed with %02X, fills the last byte of the address, so no
        // test sees an earlier test's band.
        band = new BandGatt(adapter, String.format("C0:FF:EE:00:00:%02X", ++bands), "H-Band",
                new BandStandIn("HB01", "1.0.0", FEATURES));
        connector = WristbandApplication.getDeviceConnector();
        performer = WristbandApplication.getDevicePerformer();
        // The same recorder listens to both the connector and the performer.
        connector.addConnectorListener(recorder);
        performer.addPerformerListener(recorder);
    }

    @After
    public void tearDown() {
        // Waits for the link to drop before removing the listeners, so the disconnect still
        // reaches the recorder, and shuts the band down last.
        connector.close();
        await(() -> !connector.isConnect());
        connector.removeConnectorListener(recorder);
        performer.removePerformerListener(recorder);
        band.shutdown();
    }

    @Test
    public void scanFindsTheBandAndStopsAfterThePeriod() {
        IDeviceScanner scanner = WristbandApplication.getDeviceScanner();
        List<ScanDeviceWrapper> found = new CopyOnWriteArrayList<>();
        List<Boolean> stopped = new CopyOnWriteArrayList<>();
        ScannerListener listener = new ScannerListener() {
            @Override
            public void onScan(ScanDeviceWrapper wrapper) {
                found.add(wrapper);
            }

            @Override
            public void onStop() {
                stopped.add(true);
            }
        };
        // Sets a one-second scan period, then waits for a found band and for onStop, after which
        // isScanning is false.
        scanner.setScanPeriods(1000);
        scanner.addScannerListener(listener);
        assertTrue(scanner.start());
        await(() -> !found.isEmpty());
        assertEquals(band.device.getAddress(), found.get(0).getDevice().getAddress());
        // Only checks that the name contains H.
        assertTrue(found.get(0).getDevice().getName().contains("H"));
        await(() -> !stopped.isEmpty());
        assertFalse(scanner.isScanning());
        scanner.removeScannerListener(listener);
    }

    @Test
    public void bindThenLoginSendTheProfileAndALoginOfAnotherUserIsRefused() {
        connect();
        // Binding stores the user id on the band and sends the profile.
        assertEquals("10086", band.band.boundUser());
        // The User's birthday is on the first day of 1990, so the current year minus 1990 is the
        // age on any day of the year.
        int age = new GregorianCalendar().get(Calendar.YEAR) - 1990;
        // The profile bytes carry that age with the User's height 170 and weight 60, and (2, 38)
        // gets its diastolic 80 and systolic 120.
        assertArrayEquals(new byte[]{1, (byte) age, (byte) 170, 60}, band.band.received(2, 16));
        assertArrayEquals(new byte[]{1}, band.band.received(2, 34));
        assertArrayEquals(new byte[]{80, 120}, band.band.received(2, 38));
        assertArrayEquals(new byte[]{3, 0, 0, 0}, band.band.received(2, 50));
        // The band is also sent the clock, which decodeTime unpacks and which must be within two
        // minutes (120000 ms) of now.
        long sent = decodeTime(band.band.received(2, 1));
        assertTrue(Math.abs(sent - System.currentTimeMillis()) < 120000);

        // A close from the phone is reported as closeActive true and reconnect false.
        connector.close();
        await(() -> events.contains("disconnect true false"));
        events.clear();
        // A login as the bound user connects again and sends the same byte to (2, 34).
        connector.connectWithLogin(band.device.getAddress(), user);
        await(() -> events.contains("connect"));
        assertArrayEquals(new byte[]{1}, band.band.received(2, 34));

        connector.close();
        await(() -> !connector.isConnect());
        // A login as another user fails with code 5, and the band keeps 10086 bound.
        connector.connectWithLogin(band.device, new User("10010"));
        await(() -> events.contains("failed 5"));
        assertEquals("10086", band.band.boundUser());
    }

    @Test
    public void settingsReachTheBandAndWhatItKeepsComesBack() {
        connect();
        // Flags 0 and 9 are enabled, and the band's reply later reports them on with flag 1 off.
        NotificationConfig notifications = new NotificationConfig(null);
        notifications.setFlagEnable(0, true);
        notifications.setFlagEnable(9, true);
        TurnWristLightingConfig turnWrist = new TurnWristLightingConfig();
        turnWrist.setEnable(true);
        WristbandAlarm alarm = new WristbandAlarm();
        alarm.setAlarmId(1);
        alarm.setYear(2024);
        alarm.setMonth(5);
        alarm.setDay(3);
        alarm.setHour(7);
        alarm.setMinute(30);
        // Repeat mask 1 | 64 = 65, the value the alarm read-back reports.
        alarm.setRepeat(1 | 64);
        alarm.setEnable(true);

        assertTrue(performer.cmd_setNotificationConfig(notifications));
        assertTrue(performer.cmd_setTurnWristLightingConfig(turnWrist));
        assertTrue(performer.cmd_setAlarmList(Collections.singletonList(alarm)));
        assertTrue(performer.cmd_setWeather(25, 1, "Paris"));
        assertTrue(performer.cmd_setCameraStatus(true));
        // Each command is confirmed by its own send event, and the loop waits for these five
        // feature codes in turn.
        for (int feature : new int[]{5, 22, 2, 18, 19}) {
            await(() -> events.contains("send true " + feature));
        }
        assertArrayEquals(new byte[]{1, 0, 0, 5, (byte) 0x9F, 0, 0, 0, 0}, band.band.received(2, 54));
        byte[] weather = band.band.received(2, 41);
        // The weather bytes begin with the 25 three times, the 1, then 5 and the letters of Paris,
        // and only the first ten bytes are compared.
        assertArrayEquals(new byte[]{25, 25, 25, 1, 5, 'P', 'a', 'r', 'i', 's'}, Arrays.copyOf(weather, 10));
        assertArrayEquals(new byte[]{0}, band.band.received(7, 17));

        // what the band keeps comes back
        assertTrue(performer.cmd_requestAlarmList());
        // Both requests are in flight together, and await needs both replies: one alarm at 7:30
        // with repeat 65, and the notification flags as set.
        assertTrue(performer.cmd_requestNotificationConfig());
        await(() -> events.contains("alarms 1 7:30 65") && events.contains("notifications true true false"));
    }

    @Test
    public void batteryAndVersionReadBack() {
        connect();
        // The level is set on the band before the request, so 64 is read back with state 0.
        band.band.battery(64);
        assertTrue(performer.cmd_requestBattery());
        assertTrue(performer.cmd_requestWristbandVersion());
        await(() -> events.contains("battery 64 0"));
        // The version prints as the hardware name padded to 24, the firmware padded to 32 and
        // FEATURES as eight hex digits, with spaces turned into underscores.
        await(() -> events.contains("version " + String.format("%-24s%-32s%08x", "HB01", "1.0.0", FEATURES).replace(' ', '_')));
    }

    @Test
    public void realTimeMeasurementsCloseThemselves() {
        connect();
        // Type 2 is closed by the SDK on its own after at least 120000 ms of uptime, so await is
        // given a 1000 ms step.
        assertTrue(performer.openHealthyRealTimeData(2));
        await(() -> events.contains("open 2 true"));
        long opened = SystemClock.uptimeMillis();
        await(1000, () -> events.contains("close 2"));
        assertTrue(SystemClock.uptimeMillis() - opened >= 120000);
        // After the close, index 1 of the band's (5, 6) value returns to 0.
        await(() -> band.band.received(5, 6)[1] == 0);

        assertTrue(performer.openHealthyRealTimeData(4));
        await(() -> events.contains("open 4 true"));
        opened = SystemClock.uptimeMillis();
        // Opening type 4 sends these bytes to the band, and it closes after at least 30000 ms
        // without any close of type 3.
        assertArrayEquals(new byte[]{0, 32, 1, 1}, band.band.received(5, 6));
        await(100, () -> events.contains("close 4"));
        assertTrue(SystemClock.uptimeMillis() - opened >= 30000);
        assertFalse(events.contains("close 3"));
        await(() -> band.band.received(5, 6)[1] == 0);
    }

    @Test
    public void historySyncDeliversRecordsAndTodaysTotals() {
        // History starts at 08:00:00.000 the day before, and t below is that instant in seconds.
        Calendar start = new GregorianCalendar();
        start.add(Calendar.DAY_OF_MONTH, -1);
        start.set(Calendar.HOUR_OF_DAY, 8);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Each block is put on the band before connecting so that the sync finds it, with block()
        // packing the start time, interval and records.
        band.band.history(1, block(start, 10, 2, new byte[]{0, 100, 1, 44}));
        band.band.history(3, block(start, 5, 1, new byte[]{72, 75, 0}));
        band.band.history(10, block(start, 60, 2, new byte[]{120, 80}));
        band.band.history(12, block(start, 4, 4, new byte[]{0, 10, 0, 70, 0, 20, 0, 74}));
        // Today's totals are given to the band as well, and the sync reports them as the
        // TodayTotalData string checked below.
        band.band.todayTotals(new byte[]{0, 0, 0x27, 0x10, 0, 0, 0x1F, 0x40, 0, 0, 1, (byte) 0xF4,
                0, 0, 0, 90, 0, 0, 0, 120, 0, 0, 0, 68});
        connect();
        assertTrue(performer.syncData());
        await(() -> events.contains("syncEnd true"));
        assertTrue(events.contains("syncStart 0"));
        assertTrue(events.contains("today TodayTotalData{steps=10000, distance=8000, calories=500, deepSleep=90, "
                + "lightSleep=120, heartRate=68}"));
        assertTrue(events.contains("sleep 0"));
        assertTrue(events.contains("ecg 2 72"));
        long t = start.getTimeInMillis() / 1000;
        // Each record reads type, timestamp, value and value2. The type-0 pairs {0, 100} and {1,
        // 44} are big-endian 100 and 300, ten minutes apart at t and t + 600, and the five-minute
        // type-3 records sit at t and t + 300.
        assertEquals("0 " + t + " 100 0|0 " + (t + 600) + " 300 0|5 " + t + " 120 80|3 " + t + " 72 0|3 "
                + (t + 300) + " 75 0", records());
        // After the sync the band has received 0 at (5, 32).
        assertArrayEquals(new byte[]{0}, band.band.received(5, 32));
    }

    @Test
    public void firmwareCheckReadsTheServersOffer() throws IOException {
        connect();
        // The phone trusts the stand-in's certificate as it trusts the firmware server's own.
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsUtils.getSslSocketFactory(
                RuntimeEnvironment.getApplication().getAssets().open("2_api.pzn.com.cn.crt")).sSLSocketFactory);
        // The checker returns the offer for the connected hardware: the same name and features,
        // with firmware 1.1.0 instead of 1.0.0 and an https link.
        UpdateVersionInfo info = DfuUpdateChecker.check();
        assertEquals("HB01", info.getHardwareName());
        assertEquals(String.format("%-24s%-32s%08x", "HB01", "1.1.0", FEATURES).replace(' ', '_'), info.getHardwareInfo());
        assertTrue(info.getHardwareUrl().startsWith("https://"));
    }

    /**
     * Polls with a 10 ms step.
     */
    private void await(BooleanSupplier condition) {
        await(10, condition);
    }

    /**
     * Delegates to BandGatt.await and rethrows a timeout with the recorded events attached, so a
     * failure shows how far the band got.
     */
    private void await(long stepMs, BooleanSupplier condition) {
        try {
            BandGatt.await(stepMs, condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; events " + events, e);
        }
    }

    /**
     * Binds the fixed User and waits for the connect event, which every test except the scan test
     * starts from.
     */
    private void connect() {
        connector.connectWithBind(band.device, user);
        await(() -> events.contains("connect"));
        assertTrue(connector.isConnect());
    }

    /** One block of history in the band's form: count, date, minute of the day, interval, records. */
    private static byte[] block(Calendar start, int interval, int recordSize, byte[] records) {
        // Record count per block: 4 bytes at 2 bytes a record gives 2.
        int count = records.length / recordSize;
        // The year is kept as an offset from 2000 and the month as 1-based. Byte 2 holds the year
        // shifted left with the month's top bit, and byte 3 holds the month's low three bits above
        // the five-bit day.
        int year = start.get(Calendar.YEAR) - 2000;
        int month = start.get(Calendar.MONTH) + 1;
        // Minute of the day, big-endian over bytes 4 and 5, so 08:00 is 480 and gives 0x01 and
        // 0xE0, while bytes 0 and 6 stay 0.
        int minute = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);
        byte[] block = new byte[8 + records.length];
        block[1] = (byte) count;
        block[2] = (byte) (year << 1 | month >> 3);
        block[3] = (byte) ((month & 7) << 5 | start.get(Calendar.DAY_OF_MONTH));
        block[4] = (byte) (minute >> 8);
        block[5] = (byte) minute;
        block[7] = (byte) interval;
        System.arraycopy(records, 0, block, 8, records.length);
        return block;
    }

    /**
     * Joins the synced records as "type timestamp value value2" strings separated by |.
     */
    private String records() {
        List<String> parts = new ArrayList<>();
        for (SyncRawData data : synced) {
            parts.add(data.getType() + " " + data.getTimeStamp() + " " + data.getValue() + " " + data.getValue2());
        }
        return String.join("|", parts);
    }

    private static long decodeTime(byte[] value) {
        // Builds a big-endian 32-bit value from the four bytes, then splits it into six bits of
        // year after 2000, four of month, five each of day and hour, and six each of minute and
        // second. The month has one subtracted because Calendar months start at 0.
        int v = (value[0] & 0xFF) << 24 | (value[1] & 0xFF) << 16 | (value[2] & 0xFF) << 8 | (value[3] & 0xFF);
        return new GregorianCalendar(2000 + (v >>> 26), (v >> 22 & 15) - 1, v >> 17 & 31, v >> 12 & 31,
                v >> 6 & 63, v & 63).getTimeInMillis();
    }

    /**
     * A single instance, so setUp and tearDown add and remove the same listener.
     */
    private final Recorder recorder = new Recorder();

    private class Recorder extends SimplePerformerListener implements ConnectorListener {
        @Override
        public void onConnect(WristbandConfig config) {
            events.add("connect");
        }

        @Override
        public void onConnectFailed(int code) {
            events.add("failed " + code);
        }

        @Override
        public void onDisconnect(boolean closeActive, boolean reconnect) {
            events.add("disconnect " + closeActive + " " + reconnect);
        }

        @Override
        public void onCommandSend(boolean success, int feature) {
            events.add("send " + success + " " + feature);
        }

        @Override
        public void onResponseBattery(int level, int state) {
            events.add("battery " + level + " " + state);
        }

        @Override
        public void onResponseWristbandVersion(WristbandVersion version) {
            events.add("version " + version);
        }

        @Override
        public void onResponseAlarmList(List<WristbandAlarm> alarms) {
            // Reports the list size and only the first alarm.
            WristbandAlarm a = alarms.get(0);
            events.add("alarms " + alarms.size() + " " + a.getHour() + ":" + a.getMinute() + " " + a.getRepeat());
        }

        @Override
        public void onResponseNotificationConfig(NotificationConfig config) {
            // Reports flags 0, 9 and 1, in that order.
            events.add("notifications " + config.isFlagEnable(0) + " " + config.isFlagEnable(9) + " " + config.isFlagEnable(1));
        }

        @Override
        public void onOpenHealthyRealTimeData(int type, boolean success) {
            events.add("open " + type + " " + success);
        }

        @Override
        public void onCloseHealthyRealTimeData(int type) {
            events.add("close " + type);
        }

        @Override
        public void onSyncDataStart(int result) {
            events.add("syncStart " + result);
        }

        @Override
        public void onSyncDataResult(List<SyncRawData> data) {
            synced.addAll(data);
        }

        @Override
        public void onSyncDataTodayTotalData(TodayTotalData data) {
            events.add("today " + data);
        }

        @Override
        public void onSyncDataSleepTotalData(List<SleepTotalData> data) {
            events.add("sleep " + data.size());
        }

        @Override
        public void onSyncDataEcgResult(List<EcgBean> data) {
            // Reports the item count and average heart rate of the first ECG record only.
            events.add("ecg " + data.get(0).getItems().size() + " " + data.get(0).getAverageHeartRate());
        }

        @Override
        public void onSyncDataEnd(boolean success) {
            events.add("syncEnd " + success);
        }
    }

    /** The app's user as the SDK sees it. */
    private static class User implements IWristbandUser {
        private final String id;

        /**
         * Every profile value is fixed and only the id differs, which lets a second User's login
         * be refused.
         */
        User(String id) {
            this.id = id;
        }

        @Override
        public String wristbandUserId() {
            return id;
        }

        @Override
        public int wristbandHeight() {
            return 170;
        }

        @Override
        public int wristbandWeight() {
            return 60;
        }

        @Override
        public Date wristbandBirthday() {
            return new GregorianCalendar(1990, Calendar.JANUARY, 1).getTime();
        }

        @Override
        public boolean wristbandSex() {
            return true;
        }

        @Override
        public boolean wristbandWearLeft() {
            return true;
        }

        @Override
        public int wristbandDiastolicPressure() {
            return 80;
        }

        @Override
        public int wristbandSystolicPressure() {
            return 120;
        }
    }
}
