/*
 * Drives the band's health screens (steps, heart rate, blood pressure, oxygen and breathing rate,
 * sleep) under Robolectric and checks what they show. Each test logs in, uploads records under
 * BAND at times counted from today, and opens its screen. Day, week and month buttons and the
 * arrows change the period. Tests that measure also bind a band built by connectBand, set what it
 * reports next, and pull the screen's refresh layout to start a measurement. The band is closed
 * after each test in closeBand.
 */
package com.garvoro.accompany.view.activity.health;

import static com.garvoro.accompany.view.activity.health.HealthScreens.answered;
import static com.garvoro.accompany.view.activity.health.HealthScreens.pick;
import static com.garvoro.accompany.view.activity.health.HealthScreens.pull;
import static com.garvoro.accompany.view.activity.health.HealthScreens.swipe;
import static com.garvoro.accompany.view.activity.health.HealthScreens.text;
import static com.garvoro.accompany.view.activity.health.HealthScreens.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import bootstrap.appContainer.ElephantApp;
import cn.lorrovel.bluetoothle.BluetoothLeApp;

import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garvoro.accompany.Accounts;
import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.Wait;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.TimerUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.band.BandGatt;
import standin.band.BandStandIn;

/** The band's health screens, as a user pages, pulls and types on them, on the health server's and the band's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WristHealthScreensTest {
    /**
     * Device id of every uploaded record; bound bands take their own addresses from connectBand.
     */
    private static final String BAND = "C0:FF:EE:00:09:00";
    /**
     * Counts bands made across tests, giving each one a new address ending: 1 gives "01" and 10
     * gives "0A" under %02X.
     */
    private static int bands;
    /**
     * Set only by connectBand; closeBand skips when a test made no band.
     */
    private BandGatt band;

    @Test
    public void stepsShowTheLastRecordAndPageThroughDaysWeeksAndMonths() {
        // This class has no @Before, so each test logs in itself.
        Accounts.logIn();
        // Distance and calorie appear scaled down by 1000: 6200 shows as "6.20" and 310000 as
        // "310.0".
        upload(time(-40, 10), "stepCount", "4000", "distance", "3000", "calorie", "120000");
        upload(time(0, 9), "stepCount", "8500", "distance", "6200", "calorie", "310000");
        StepCountActivity steps = Robolectric.buildActivity(StepCountActivity.class).setup().get();
        Wait.until(() -> "8500".equals(text(steps, R.id.tv_step_count)));
        assertEquals("6.20", text(steps, R.id.tv_mileage));
        assertEquals("310.0", text(steps, R.id.tv_calorie));
        Screenshots.save(steps, "steps_day");

        // Yesterday has no record, so the count goes empty while the label names the day before.
        steps.findViewById(R.id.iv_step_left).performClick();
        Wait.until(() -> "".equals(text(steps, R.id.tv_step_count)));
        assertEquals(TimerUtils.getDayDate(-1), text(steps, R.id.tv_step_time));
        steps.findViewById(R.id.iv_step_right).performClick();
        // The first right press returns to today. The label still names today after the second, so
        // the test expects paging to stop at today.
        steps.findViewById(R.id.iv_step_right).performClick();
        Wait.until(() -> "8500".equals(text(steps, R.id.tv_step_count)));
        assertEquals(TimerUtils.currentDay(), text(steps, R.id.tv_step_time));

        steps.findViewById(R.id.rb_step_month).performClick();
        BarChart chart = steps.findViewById(R.id.chart_step_count);
        // The month chart is expected to hold two bar entries.
        Wait.until(() -> ((BarDataSet) chart.getData().getDataSetByIndex(0)).getValues().size() == 2);
        assertEquals(TimerUtils.getStepCountMonthData(0), text(steps, R.id.tv_step_time));
        Screenshots.save(steps, "steps_month");
    }

    @Test
    public void heartRateShowsCurrentFastestSlowestAndAPullMeasuresOnTheBandAndUploads() {
        Accounts.logIn();
        upload(time(-1, 8), "heartRate", "64");
        upload(time(-1, 20), "heartRate", "90");
        connectBand();
        HeartRateActivity heart = Robolectric.buildActivity(HeartRateActivity.class).setup().get();
        Wait.until(HealthScreens::answered);
        // Both readings are from yesterday. The current value is the later one, 90 at 20:00, with
        // 90 as the fastest and 64 as the slowest.
        heart.findViewById(R.id.iv_heat_left).performClick();
        Wait.until(() -> "90".equals(text(heart, R.id.tv_heart_rate)));
        assertEquals("90", text(heart, R.id.tv_heart_fast));
        assertEquals("64", text(heart, R.id.tv_heart_slow));
        Screenshots.save(heart, "heart_rate");

        heart.findViewById(R.id.iv_heat_right).performClick();
        Wait.until(() -> "".equals(text(heart, R.id.tv_heart_rate)));
        // Sets what the band reports next; the pull then starts a measurement, and the test
        // expects 110 as both the current value and the fastest.
        band.band.reading(110, 97, 80, 125, 18);
        pull(heart.findViewById(R.id.srl_health_heart));
        BandGatt.await(() -> "110".equals(text(heart, R.id.tv_heart_rate)));
        assertEquals("110", text(heart, R.id.tv_heart_fast));
    }

    @Test
    public void bloodPressureAveragesTypedAndMeasuredReadings() {
        Accounts.logIn();
        // Averages of today's two readings: (120 + 130) / 2 = 125 and (80 + 70) / 2 = 75.
        upload(time(0, 1), "systolicBP", "120", "diastolicBP", "80");
        upload(time(0, 2), "systolicBP", "130", "diastolicBP", "70");
        connectBand();
        PressureActivity pressure = Robolectric.buildActivity(PressureActivity.class).setup().get();
        Wait.until(() -> "125".equals(text(pressure, R.id.tv_shousuo)) && "75".equals(text(pressure, R.id.tv_shuzhang)));
        Screenshots.save(pressure, "pressure");

        pressure.findViewById(R.id.tv_top_bar_right).performClick();
        Intent intent = shadowOf(pressure).getNextStartedActivity();
        EditPressureActivity edit = Robolectric.buildActivity(EditPressureActivity.class, intent).setup().get();
        edit.findViewById(R.id.rl_text_time).performClick();
        // The time picker's wheels are hour and minute, so 0, 30 reads "00:30".
        pick(0, 30);
        assertEquals("00:30", text(edit, R.id.tv_text_time));
        // Drags each ruler sideways; the test expects diastolic 90 after 90 × 8 pixels to the left
        // and systolic 140 after 40 × 8 pixels to the right.
        swipe(edit.findViewById(R.id.ruler_shuzhang), 300, 30, 300 - 90 * 8, 30);
        swipe(edit.findViewById(R.id.ruler_shousuo), 20, 30, 20 + 40 * 8, 30);
        assertEquals("90", text(edit, R.id.tv_pressure_1));
        assertEquals("140", text(edit, R.id.tv_pressure_2));
        Screenshots.save(edit, "pressure_edit");
        // Saving the typed reading closes the edit screen.
        edit.findViewById(R.id.tv_top_bar_right).performClick();
        Wait.until(edit::isFinishing);

        pressure.findViewById(R.id.rb_pressure_week).performClick();
        // The week now averages three readings: (120 + 130 + 140) / 3 = 130 and (80 + 70 + 90) / 3
        // = 80.
        Wait.until(() -> "130".equals(text(pressure, R.id.tv_shousuo)) && "80".equals(text(pressure, R.id.tv_shuzhang)));
        band.band.reading(72, 97, 60, 110, 16);
        // The measured reading joins the week, and the averages are expected back at 125 and 75; a
        // toast marks the end of the measurement.
        pull(pressure.findViewById(R.id.srl_health_pressure));
        BandGatt.await(() -> "125".equals(text(pressure, R.id.tv_shousuo)) && "75".equals(text(pressure, R.id.tv_shuzhang)));
        BandGatt.await(() -> ShadowToast.showedToast("血压测量结束...."));
    }

    @Test
    public void oxygenAndBreathingRateAverageTellNormalAndMeasureOnTheBand() {
        Accounts.logIn();
        upload(time(-2, 8), "bloodOxygen", "96", "breathingRate", "18");
        upload(time(-1, 8), "bloodOxygen", "98", "breathingRate", "24");
        connectBand();
        // The "BreatheOxygen" extra chooses the screen's measure: 0 is oxygen, 1 is breathing
        // rate, as the titles show.
        BreatheOxygenActivity oxygen = Robolectric.buildActivity(BreatheOxygenActivity.class,
                new Intent().putExtra("BreatheOxygen", 0)).setup().get();
        assertEquals("血氧", text(oxygen, R.id.tv_top_bar_title));
        Wait.until(HealthScreens::answered);
        // Today has no record, so the day view is empty.
        assertEquals("", text(oxygen, R.id.tv_oxygen_count));
        oxygen.findViewById(R.id.rb_oxygen_week).performClick();
        // The week averages the two days: (96 + 98) / 2 = 97, labelled normal.
        Wait.until(() -> "97".equals(text(oxygen, R.id.tv_oxygen_count)));
        assertEquals("血氧正常", text(oxygen, R.id.tv_shenshui));
        assertEquals("%", text(oxygen, R.id.tv_oxygen_types));
        Screenshots.save(oxygen, "oxygen");
        band.band.reading(72, 80, 80, 120, 15);
        pull(oxygen.findViewById(R.id.srl_health_oxygen));
        // After the band's reading the value is expected at 91, and the label loses its 正常.
        BandGatt.await(() -> "91".equals(text(oxygen, R.id.tv_oxygen_count)));
        assertEquals("血氧", text(oxygen, R.id.tv_shenshui));
        // Finishes the oxygen screen before the breathing-rate screen is built from the same
        // activity class.
        oxygen.finish();

        BreatheOxygenActivity breathing = Robolectric.buildActivity(BreatheOxygenActivity.class,
                new Intent().putExtra("BreatheOxygen", 1)).setup().get();
        assertEquals("呼吸率", text(breathing, R.id.tv_top_bar_title));
        breathing.findViewById(R.id.rb_oxygen_week).performClick();
        // Week average of breathing rates: (18 + 24) / 2 = 21.
        Wait.until(() -> "21".equals(text(breathing, R.id.tv_oxygen_count)));
        assertEquals("呼吸率", text(breathing, R.id.tv_shenshui));
        band.band.reading(72, 97, 80, 120, 15);
        pull(breathing.findViewById(R.id.srl_health_oxygen));
        BandGatt.await(() -> "19".equals(text(breathing, R.id.tv_oxygen_count)));
        assertEquals("呼吸率正常", text(breathing, R.id.tv_shenshui));
        Screenshots.save(breathing, "breathing_rate");
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void sleepShowsTheNightsTimelineAndStacksDeepUnderLightSleep() {
        Accounts.logIn();
        // Today's summary of 120 and 300 minutes shows deep sleep as "2h0" and the total as (120 +
        // 300) / 60 = 7 hours, "7h0".
        upload(time(0, 7), "deepSleep", "120", "lightSleep", "300");
        upload(time(-14, 7), "deepSleep", "90", "lightSleep", "330");
        // Each row is a day offset, an hour and a sleep state, uploaded as single "sleep" records
        // from 22:00 yesterday to 07:00 today.
        String[][] night = {{"-1", "22", "2"}, {"-1", "23", "1"}, {"0", "1", "2"}, {"0", "3", "1"}, {"0", "5", "2"}, {"0", "7", "3"}};
        for (String[] state : night) {
            upload(time(Integer.parseInt(state[0]), Integer.parseInt(state[1])), "sleep", state[2]);
        }
        SleepActivity sleep = Robolectric.buildActivity(SleepActivity.class).setup().get();
        Wait.until(() -> "2h0".equals(text(sleep, R.id.tv_deep_sleep)));
        assertEquals("7h0", text(sleep, R.id.tv_sleep_times));
        Wait.until(HealthScreens::answered);
        Screenshots.save(sleep, "sleep_day");
        sleep.findViewById(R.id.iv_sleep_left).performClick();
        Wait.until(() -> "".equals(text(sleep, R.id.tv_deep_sleep)));

        sleep.findViewById(R.id.rb_select_week).performClick();
        BarChart chart = sleep.findViewById(R.id.chart_sleep_time);
        // The chart may have no data until the week loads, hence the null check.
        Wait.until(() -> chart.getData() != null && ((BarDataSet) chart.getData().getDataSetByIndex(0)).getValues().size() == 2);
        assertEquals("平均深睡时长", text(sleep, R.id.tv_shenshui));
        assertEquals("2h0", text(sleep, R.id.tv_deep_sleep));
        BarDataSet stacks = (BarDataSet) chart.getData().getDataSetByIndex(0);
        // The first stack color is deep sleep and the second is light sleep, so deep sleep is
        // drawn under light sleep.
        assertEquals(sleep.getResources().getColor(R.color.color_dsleep), stacks.getColor(0));
        assertEquals(sleep.getResources().getColor(R.color.color_lsleep), stacks.getColor(1));
        Screenshots.save(sleep, "sleep_week");
        sleep.findViewById(R.id.rb_select_month).performClick();
        assertEquals(TimerUtils.getStepCountMonthData(0), text(sleep, R.id.tv_sleep_time));
        Wait.until(HealthScreens::answered);
    }

    /** Binds the band on the air, as the device screens do, and stores its address as the app's band. */
    private void connectBand() {
        BluetoothAdapter adapter = BluetoothLeApp.getBluetoothAdapter();
        // Turns on the shadowed adapter, so the connector can bind.
        shadowOf(adapter).setEnabled(true);
        // Each band gets a fresh address from the counter, a name, and a BandStandIn with a model,
        // a version and the four features measured here.
        band = new BandGatt(adapter, String.format("C0:FF:EE:00:09:%02X", ++bands), "H-Band", new BandStandIn("HB01", "1.0.0",
                WristbandVersion.FEATURE_HEART_RATE | WristbandVersion.FEATURE_OXYGEN
                        | WristbandVersion.FEATURE_BLOOD_PRESSURE | WristbandVersion.FEATURE_RESPIRATORY_RATE));
        ElephantApp app = (ElephantApp) RuntimeEnvironment.getApplication();
        // Binds with the app's user and waits until the connector reports a connection.
        WristbandApplication.getDeviceConnector().connectWithBind(band.device, app.getUser_2());
        BandGatt.await(() -> WristbandApplication.getDeviceConnector().isConnect());
        // Screens read the band's address from "DeviceId"; it differs from BAND, the id of the
        // uploaded records.
        ShareMgr.putMessage("DeviceId", band.device.getAddress());
    }

    @After
    public void closeBand() {
        if (band != null) {
            // Closes the connection and waits for the disconnect before shutting the band down.
            WristbandApplication.getDeviceConnector().close();
            BandGatt.await(() -> !WristbandApplication.getDeviceConnector().isConnect());
            band.shutdown();
        }
    }

    private static void upload(String time, String... values) {
        // Every record in this class goes under BAND.
        HealthScreens.upload(BAND, time, values);
    }
}
