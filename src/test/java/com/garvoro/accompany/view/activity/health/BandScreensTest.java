/*
 * Drives the band's settings, notification, alarm and display screens with real taps and checks
 * the bytes each step sends to a BandGatt, which reports what it received per command and key.
 * Each test starts with a new band at a new address, bound through the shared connector with a
 * recorder listener that notes each connect and, on a failed connect, stamps the time and brings
 * the band back. tearDown closes the link, waits for it to drop and shuts the band, so the next
 * test binds anew. Helpers tap a control and then idle the main looper, and sent waits for the
 * expected bytes.
 */
package com.garvoro.accompany.view.activity.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import bootstrap.appContainer.ElephantApp;
import cn.lorrovel.bluetoothle.BluetoothLeApp;

import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.config.DrinkWaterConfig;
import com.garmetor.wristband.bean.config.SedentaryConfig;
import com.garmetor.wristband.connector.ConnectorListener;
import com.garmetor.wristband.connector.IDeviceConnector;
import com.garvoro.accompany.Accounts;
import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.receiver.CaptureNotificationService;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.WristbandConfigUtils;
import com.garvoro.accompany.widgets.WheelView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.band.BandGatt;
import standin.band.BandStandIn;

/** The band's screens, tapped as a user taps them, on the band's stand-in and the health server's. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BandScreensTest {
    /**
     * Static so that it outlives each test instance: the first band gets C0:FF:EE:00:08:01, the
     * second …:02, and so on.
     */
    private static int bands;

    /**
     * Connect callbacks add to it while await loops read it; a copy-on-write list lets both happen
     * without locking.
     */
    private final List<String> link = new CopyOnWriteArrayList<>();
    private BandGatt band;
    private IDeviceConnector connector;
    /**
     * Uptime of the last failed connect; it stays 0 until a failure, which the delay test waits
     * for.
     */
    private long failedAt;

    @Before
    public void setUp() {
        // the reminders at their defaults (WristbandConfigUtils keeps them in statics, which outlive a test)
        WristbandConfigUtils.setDrinkWaterConfig(new DrinkWaterConfig());
        WristbandConfigUtils.setSedentaryConfig(new SedentaryConfig());
        BluetoothLeApp.getBluetoothAdapter().enable();
        band = new BandGatt(BluetoothLeApp.getBluetoothAdapter(), String.format("C0:FF:EE:00:08:%02X", ++bands),
                "H-Band", new BandStandIn("HB01", "1.0.0", 0));
        connector = WristbandApplication.getDeviceConnector();
        connector.addConnectorListener(recorder);
        connector.connectWithBind(band.device, ElephantApp.getInstance().getUser_2());
        // Blocks until the recorder hears the connect, so every test starts on a live link.
        BandGatt.await(() -> link.contains("connect"));
    }

    @After
    public void tearDown() {
        // BreakTime is the reconnect delay that the notification test sets to 60000; clearing it
        // keeps that wait out of later tests.
        ShareMgr.clearMESSAGE("BreakTime");
        connector.close();
        // The band is shut down only once the connector reports no link.
        BandGatt.await(() -> !connector.isConnect());
        connector.removeConnectorListener(recorder);
        band.shutdown();
    }

    @Test
    public void bandSettingsReachTheBandAndShowAgain() {
        // The band is handed in as the device extra; the second screen below is opened without it
        // and shows only what was saved.
        WristbandActivity screen = Robolectric.buildActivity(WristbandActivity.class,
                new Intent().putExtra(WristbandActivity.EXTRA_DEVICE, band.device)).setup().get();
        // Opening the screen stores the band's address as DeviceId, which the unbind test later
        // expects to be cleared.
        assertEquals(band.device.getAddress(), ShareMgr.getMessage("DeviceId"));
        click(screen, R.id.rl_right_left);
        // Choosing tv_item2 in the hand dialog sends 2/34 with value 2 and saves the left-hand
        // flag as 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2).performClick();
        sent(2, 34, 2);
        assertEquals("0", ShareMgr.getMessage("isLeftHandWearEnabled"));
        click(screen, R.id.iv_light);
        click(screen, R.id.iv_strengthen);
        // Both switches feed one 2/27 value, checked once after the second tap.
        sent(2, 27, 0, 0, 0, 3);
        click(screen, R.id.iv_open_health);
        click(screen, R.id.rl_start_time);
        // pick sets the wheels and confirms; once the end time is picked, the 2/28 value checked
        // below carries both times.
        pick(8, 30);
        click(screen, R.id.rl_end_time);
        pick(22, 5);
        sent(2, 28, 1, 1, (byte) 0xFE, 5, 0x2D);
        click(screen, R.id.rl_search_wristband);
        // Only the arrival of 2/39 is checked, not its bytes.
        BandGatt.await(() -> band.band.received(2, 39) != null);
        Screenshots.save(screen, "wristband");

        WristbandActivity again = Robolectric.buildActivity(WristbandActivity.class).setup().get();
        // 右手 follows from the left-hand flag saved as 0; the times are shown without padding the
        // minutes, so 22:05 reads 22:5.
        assertEquals("右手", text(again, R.id.tv_right_left));
        assertEquals("8:30", text(again, R.id.tv_start_time1));
        assertEquals("22:5", text(again, R.id.tv_close_time1));
    }

    @Test
    public void unbindFreesTheBandAndRemovesTheDeviceOnTheServer() throws JSONException {
        // A new account and key, so the server's device list holds only what this test saves.
        Accounts.logIn();
        String address = band.device.getAddress();
        // The band is registered on the server first, so the unbind has a device to remove.
        Accounts.post("/interface/control/saveDevice", "deviceId", address, "deviceTypeId", "0026", "oldDeviceName", "H-Band");
        WristbandActivity screen = Robolectric.buildActivity(WristbandActivity.class,
                new Intent().putExtra(WristbandActivity.EXTRA_DEVICE, band.device)).setup().get();
        click(screen, R.id.tv_unbound);
        positive();
        // The unbind must both finish the screen and clear the band's bound user; await polls both
        // together.
        BandGatt.await(() -> screen.isFinishing() && band.band.boundUser() == null);
        assertEquals("", ShareMgr.getMessage("DeviceId"));
        // As the account is new, an empty list means the unbind removed the one device saved
        // above.
        assertEquals(0, Accounts.post("/interface/control/findUserAllDevices").getJSONArray("devList").length());
    }

    @Test
    public void notificationSettingsReachTheBandAndPostedMessagesFollowTheirFlag() {
        WristbandNotificationActivity screen = Robolectric.buildActivity(WristbandNotificationActivity.class).setup().get();
        // Opening the screen first asks for notification-listener access.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
        // iv_qq is in the list twice, so it gets two taps; the 2/48 bytes expected below are the
        // state after all six taps.
        for (int id : new int[]{R.id.iv_iphone, R.id.iv_sms, R.id.iv_qq, R.id.iv_weChart, R.id.iv_whats_app, R.id.iv_qq}) {
            click(screen, id);
        }
        sent(2, 48, 0, 0, 2, 0x0B);
        click(screen, R.id.iv_water);
        sent(2, 29, 1);
        click(screen, R.id.iv_burn);
        click(screen, R.id.iv_noon_break);
        click(screen, R.id.rl_start_time);
        pick(9, 0);
        click(screen, R.id.rl_end_time);
        pick(18, 0);
        sent(2, 33, 3, 2, 0x1C, 4, 0x38);
        Screenshots.save(screen, "wristband_notification");

        // The service is fed two posted notifications: WeChat's title reaches the band under 4/4,
        // while 4/3 stays empty.
        CaptureNotificationService service = Robolectric.setupService(CaptureNotificationService.class);
        service.onNotificationPosted(posted("com.tencent.mobileqq", "Bob", "Yo"));
        service.onNotificationPosted(posted("com.tencent.mm", "Ann", "Hi"));
        BandGatt.await(() -> band.band.received(4, 4) != null);
        // The title sits in the first 20 bytes with padding after it, which trim strips whether it
        // is spaces or zero bytes.
        assertEquals("Ann", new String(band.band.received(4, 4), 0, 20).trim());
        assertNull(band.band.received(4, 3));

        // the reconnect delay: the seek bar counts seconds, the link waits as long
        ((SeekBar) screen.findViewById(R.id.sb_delay_time)).setProgress(60);
        assertEquals("60000", ShareMgr.getMessage("BreakTime"));
        assertEquals("延迟60s", text(screen, R.id.tv_delay_time));
        // Cleared so that only a connect after the drop counts.
        link.clear();
        // leave takes the band away; the recorder's onConnectFailed stamps failedAt and brings the
        // band back, so the next connect comes only after the delay.
        band.leave();
        BandGatt.await(1000, () -> failedAt > 0);
        BandGatt.await(100, () -> link.contains("connect"));
        // The 60-second delay with one second of slack: at least 59000 ms between the failure and
        // the reconnect.
        assertTrue(SystemClock.uptimeMillis() - failedAt >= 59000);
    }

    @Test
    public void alarmsAreAddedEditedAndDeletedOnTheBand() {
        AlarmClockActivity list = Robolectric.buildActivity(AlarmClockActivity.class).setup().get();
        // edit runs the tap, then builds the page from the intent that the list started for a
        // result.
        AddAlarmClockActivity add = edit(list, () -> list.findViewById(R.id.tv_top_bar_right).performClick());
        turn(add, R.id.wv_city, 7);
        turn(add, R.id.wv_county, 30);
        click(add, R.id.rl_select_week);
        PopupWindow days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView dayList = (ListView) days.getContentView().findViewById(R.id.lv_repeat_day);
        // Items 0 and 6 give 周一 and 周日; the repeat text ends with a space after each day.
        shadowOf(dayList).performItemClick(0);
        shadowOf(dayList).performItemClick(6);
        days.getContentView().findViewById(R.id.btn_sure_repeat).performClick();
        // Lets the confirm tap's work run before the repeat text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("周一 周日 ", text(add, R.id.tv_repeat_time));
        Screenshots.save(add, "add_alarm_clock");
        save(list, add);
        // 07:30, id 0, on, Monday and Sunday
        sent(2, 2, 0, 0, 0x77, (byte) 0x80, (byte) 0xC1);
        ListView rows = (ListView) list.findViewById(R.id.lv_alarm_clock);
        // A row shows the time, two spaces and then the days.
        assertEquals("07:30  周一 周日", rows.getAdapter().getItem(0));
        Screenshots.save(list, "alarm_clock");

        // Tapping row 0 opens the page for that alarm; moving the first wheel to 8 changes only
        // the third byte, from 0x77 to 0x87, and keeps the rest.
        AddAlarmClockActivity change = edit(list, () -> shadowOf(rows).performItemClick(0));
        turn(change, R.id.wv_city, 8);
        save(list, change);
        sent(2, 2, 0, 0, (byte) 0x87, (byte) 0x80, (byte) 0xC1);

        // The listener is called directly with position 0 and no view; positive then confirms the
        // dialog it opens.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        positive();
        // With the only alarm deleted, the band's 2/2 value is empty and the list has no rows.
        sent(2, 2);
        assertEquals(0, rows.getCount());
    }

    @Test
    public void chosenDisplayPagesReachTheBand() {
        WristbandShowActivity screen = Robolectric.buildActivity(WristbandShowActivity.class).setup().get();
        // Rows 1 and 5 are chosen; the band's 2/24 value and the saved page config hold the same
        // four bytes.
        shadowOf(screen.listView).performItemClick(1);
        shadowOf(screen.listView).performItemClick(5);
        sent(2, 24, 0, 0, 0, 0x22);
        assertArrayEquals(new byte[]{0, 0, 0, 0x22}, ElephantApp.getInstance().getPageConfig().getBytes());
        // A second of looper time lets delayed screen work run before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screenshots.save(screen, "wristband_show");
    }

    /**
     * Takes ints so that callers can write values such as 0xFE; each is cut to its low byte.
     */
    private void sent(int command, int key, int... value) {
        byte[] expected = new byte[value.length];
        for (int i = 0; i < value.length; i++) {
            expected[i] = (byte) value[i];
        }
        try {
            BandGatt.await(() -> Arrays.equals(expected, band.band.received(command, key)));
        } catch (AssertionError e) {
            // On timeout the message gives the command, the key and what the band actually holds
            // for them.
            throw new AssertionError(command + "/" + key + ": " + Arrays.toString(band.band.received(command, key)), e);
        }
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work that the click posted, so the next step sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the time picker that is showing, then taps 确定. */
    private static void pick(int hour, int minute) {
        // Walks the picker by position: the content's first child holds the confirm row at 0
        // (button at index 2) and the wheels at 1 (hour at 0, minute at 2); a layout change moves
        // these.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(2)).setValue(minute);
        ((Button) ((ViewGroup) picker.getChildAt(0)).getChildAt(2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a wheel until the item shows in its middle row. */
    private static void turn(Activity screen, int id, int item) {
        WheelView wheel = (WheelView) screen.findViewById(id);
        View first = wheel.getChildAt(0);
        int position = wheel.getChildAdapterPosition(first);
        // The visible part of the first child under the top padding, plus (item − position − 1)
        // rows, brings item to the first row under the padding; e.g. position 3 with 40 px of a 60
        // px row showing and item 7 gives 3·60 + 40 = 220 px.
        wheel.smoothScrollBy(0, (item - position - 1) * first.getHeight() + (first.getBottom() - wheel.getPaddingTop()));
        // Two seconds of looper time let the smooth scroll end before the wheel is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the alarm page that the tap starts. */
    private static AddAlarmClockActivity edit(AlarmClockActivity list, Runnable tap) {
        tap.run();
        // The request that the tap started; its intent opens the page as the list asked for it.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddAlarmClockActivity.class, intent).setup().get();
    }

    /** Taps 保存 and hands the alarm back to the list. */
    private static void save(AlarmClockActivity list, AddAlarmClockActivity add) {
        add.findViewById(R.id.tv_top_bar_right).performClick();
        // Tapping save must finish the page; its result code and intent then go to the list, as an
        // activity result would.
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(add.getIntent(),
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static StatusBarNotification posted(String app, String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "messages")
                .setContentTitle(title).setContentText(text).build();
        // Shaped like a notification the system hands to a listener: the package as the app, id 1,
        // and this process's uid, pid and user.
        return new StatusBarNotification(app, app, 1, null, Process.myUid(), Process.myPid(), notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * Shared by setUp and tearDown, which add and remove it on the connector around each test.
     */
    private final ConnectorListener recorder = new ConnectorListener() {
        @Override
        public void onConnect(WristbandConfig config) {
            link.add("connect");
        }

        @Override
        public void onDisconnect(boolean closeActive, boolean reconnect) {
        }

        @Override
        public void onConnectFailed(int code) {
            // the band is back in range when the link gives up: the next try comes after the delay
            failedAt = SystemClock.uptimeMillis();
            band.come();
        }
    };
}
