package com.garvoro.accompany.view.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.lorrovel.bluetoothle.BluetoothLeApp;

import com.amap.api.location.AMapLocation;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garvoro.accompany.Accounts;
import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.StartTest;
import com.garvoro.accompany.Wait;
import com.garvoro.accompany.utils.TimerUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.RealTabHost;
import standin.band.BandGatt;
import standin.band.BandStandIn;

/** The Health tab with a band the account has: it connects, syncs, uploads, and the cards show it; the weather. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HealthTabTest {
    private BandGatt band;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The screens of earlier tests are not open here: the band SDK (one per process) is left
        // with no listener of theirs, as their closing leaves it on a phone.
        Field listeners = Class.forName("com.garmetor.wristband.BaseDeviceHandler").getDeclaredField("performerListeners");
        listeners.setAccessible(true);
        ((Collection<?>) listeners.get(WristbandApplication.getDevicePerformer())).clear();
        // and a sync that an earlier test's band left ends on its own timeouts before this one starts
        Field helper = WristbandApplication.getDevicePerformer().getClass().getDeclaredField("syncDataHelper");
        helper.setAccessible(true);
        Object sync = helper.get(WristbandApplication.getDevicePerformer());
        Field executor = sync.getClass().getDeclaredField("executor");
        executor.setAccessible(true);
        try {
            ((ExecutorService) executor.get(sync)).submit(() -> { }).get(60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        StartTest.finish();
        WristbandApplication.getDeviceConnector().close();
        band.shutdown();
    }

    @Test
    public void theBandSyncsAndTheCardsShowIt() throws JSONException {
        BluetoothLeApp.getBluetoothAdapter().enable();
        band = new BandGatt(BluetoothLeApp.getBluetoothAdapter(), "C0:FF:EE:00:0A:01", "H-Band", new BandStandIn("HB01", "1.0.0",
                WristbandVersion.FEATURE_HEART_RATE | WristbandVersion.FEATURE_SLEEP_MONITOR | WristbandVersion.FEATURE_BLOOD_PRESSURE));
        Calendar night = Calendar.getInstance();
        night.add(Calendar.DAY_OF_MONTH, -1);
        night.set(Calendar.HOUR_OF_DAY, 22);
        night.set(Calendar.MINUTE, 0);
        band.band.history(2, block(night, 60, new byte[]{1, 2, 3, 2}));
        Calendar today = Calendar.getInstance();
        today.add(Calendar.MINUTE, -10);
        if (today.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
        }
        band.band.history(3, block(today, 1, new byte[]{72, 75}));
        // steps 8000, distance 6000 m, calories 250000, deep and light sleep 90 and 120 minutes, heart rate 70
        band.band.todayTotals(new byte[]{0, 0, 0x1F, 0x40, 0, 0, 0x17, 0x70, 0, 3, (byte) 0xD0, (byte) 0x90,
                0, 0, 0, 90, 0, 0, 0, 120, 0, 0, 0, 70});
        Accounts.logIn();
        Accounts.post("/interface/control/saveDevice", "deviceId", band.device.getAddress(), "deviceTypeId", "0026");

        Activity main = StartTest.launch();
        HealthFragment health = (HealthFragment) StartTest.tab(main, 0);
        // the band's link runs on the clock of the phone: its waits let the time pass
        BandGatt.await(() -> text(main, R.id.tv_slowest).equals("最慢72") && find("stepCount,distance,calorie", TimerUtils.getNeedDayTime(0)).contains("\"8000\""));
        assertEquals(4, Accounts.post("/system/control/findHealthReport", "type", "sleep",
                "startTime", TimerUtils.getNeedSleepTime(0).get(0), "endTime", TimerUtils.getNeedSleepTime(0).get(1))
                .getJSONArray("data").length());

        AMapLocation here = new AMapLocation("lbs");
        here.setProvince("上海市");
        here.setCity("上海市");
        here.setDistrict("宝山区");
        here.setAddress("上海市宝山区");
        health.onLocationChanged(here);
        Wait.until(() -> text(main, R.id.tv_out_temperature).equals("22"));
        assertEquals("宝山区", text(main, R.id.tv_current_location));
        Screenshots.save(main, "tab_health");

        // A pull syncs again, then measures in a row heart rate, oxygen, breathing and blood pressure,
        // each uploaded before the next opens; the band sends the value it measures as that opens
        // (a pressure reading is uploaded only with its breathing value, as on the pressure screen).
        band.band.reading(80, 0, 0, 0, 0);
        StartTest.pull(main.findViewById(R.id.srl_health));
        BandGatt.await(() -> opened(1));
        band.band.reading(0, 97, 0, 0, 0);
        BandGatt.await(() -> opened(2));
        band.band.reading(0, 0, 0, 0, 16);
        BandGatt.await(() -> opened(8));
        band.band.reading(0, 0, 78, 118, 16);
        BandGatt.await(() -> find("systolicBP", TimerUtils.getNeedDayTime(0)).contains("\"118\"")
                && find("diastolicBP", TimerUtils.getNeedDayTime(0)).contains("\"78\""));
        assertTrue(find("heartRate", TimerUtils.getNeedDayTime(0)).contains("\"80\""));
        assertTrue(find("bloodOxygen", TimerUtils.getNeedDayTime(0)).contains("\"97\""));
        assertTrue(find("breathingRate", TimerUtils.getNeedDayTime(0)).contains("\"16\""));
    }

    /** The band was last told to measure (flag 1 heart rate, 2 oxygen, 4 blood pressure, 8 breathing). */
    private boolean opened(int flag) {
        byte[] flags = band.band.received(5, 6);
        return flags != null && flags[1] == flag;
    }

    private static String find(String type, java.util.List<String> range) {
        return Accounts.post("/system/control/findHealthReport", "type", type, "numPerType", "1",
                "startTime", range.get(0), "endTime", range.get(1)).toString();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** One block of the band's history: count, date, minute of the day, interval in minutes, one-byte records. */
    private static byte[] block(Calendar start, int interval, byte[] records) {
        int year = start.get(Calendar.YEAR) - 2000;
        int month = start.get(Calendar.MONTH) + 1;
        int minute = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);
        byte[] block = new byte[8 + records.length];
        block[1] = (byte) records.length;
        block[2] = (byte) (year << 1 | month >> 3);
        block[3] = (byte) ((month & 7) << 5 | start.get(Calendar.DAY_OF_MONTH));
        block[4] = (byte) (minute >> 8);
        block[5] = (byte) minute;
        block[7] = (byte) interval;
        System.arraycopy(records, 0, block, 8, records.length);
        return block;
    }
}
