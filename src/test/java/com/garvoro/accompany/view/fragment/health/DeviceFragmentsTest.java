/*
 * Opens My devices the way the health page does and follows the pages it starts: the Bluetooth
 * search for a band and for a scale, the device manager, the manuals and the guide. Each page is a
 * FragmentContainerActivity built from the intent its predecessor recorded, through tap and next.
 * The band tests set up a BandGatt on the enabled adapter so the search can find it, then close
 * the connector and shut the band down at the end. Results are checked in ShareMgr and in the
 * device list the server returns.
 */
package com.garvoro.accompany.view.fragment.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorrovel.bluetoothle.BluetoothLeApp;

import com.garmetor.wristband.WristbandApplication;
import com.garvoro.accompany.Accounts;
import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.Wait;
import com.garvoro.accompany.base.FragmentContainerActivity;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.view.activity.health.BodyReportActivity;
import com.garvoro.accompany.view.activity.health.WristbandActivity;

import module.home.activity.LeadActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.band.BandGatt;
import standin.band.BandStandIn;

/** My devices, the search, the device manager and the manuals, tapped as a user taps them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceFragmentsTest {

    @Test
    public void theBandFoundIsBoundSavedAndOpensItsSettings() throws JSONException {
        // A logged-in account is needed, since binding saves the device to the server.
        Accounts.logIn();
        // The adapter is enabled before the band is set up and before the search starts.
        BluetoothLeApp.getBluetoothAdapter().enable();
        // This address is what later comes back as DeviceId and as deviceId in the server's list.
        BandGatt band = new BandGatt(BluetoothLeApp.getBluetoothAdapter(), "C0:FF:EE:00:08:A1", "H-Band",
                new BandStandIn("HB01", "1.0.0", 0));
        Activity devices = myDevices();
        Screenshots.save(devices, "my_device");
        // With no band bound yet, ll_cuff opens the search page.
        Activity search = tap(devices, R.id.ll_cuff);
        search.findViewById(R.id.rl_search_bluetooth).performClick();
        ListView found = (ListView) search.findViewById(R.id.lv_bluetooth);
        // Scan results arrive asynchronously, so the test waits until the list has a row.
        BandGatt.await(() -> found.getCount() > 0);
        Screenshots.save(search, "search_band");
        shadowOf(found).performItemClick(0);
        // Binding is done once the band records a bound user.
        BandGatt.await(() -> band.band.boundUser() != null);
        Intent opened = next(search);
        assertEquals(WristbandActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(WristbandActivity.class, opened).setup();
        assertEquals("C0:FF:EE:00:08:A1", ShareMgr.getMessage("DeviceId"));
        // The server list is compared as exact JSON text, so it must hold one device with these
        // fields in this order.
        assertEquals("[{\"deviceId\":\"C0:FF:EE:00:08:A1\",\"deviceTypeId\":\"0026\",\"oldDeviceName\":\"H-Band\",\"state\":\"1\"}]",
                devices().toString());

        // my devices now opens the band's settings
        devices.findViewById(R.id.ll_cuff).performClick();
        assertEquals(WristbandActivity.class.getName(), shadowOf(devices).getNextStartedActivity().getComponent().getClassName());
        // The connector is closed and the test waits for the disconnect before shutting the band
        // down, so no connection outlives the test.
        WristbandApplication.getDeviceConnector().close();
        BandGatt.await(() -> !WristbandApplication.getDeviceConnector().isConnect());
        band.shutdown();
    }

    @Test
    public void leavingTheSearchRightAfterBindingOpensNothing() throws InterruptedException {
        Accounts.logIn();
        BluetoothLeApp.getBluetoothAdapter().enable();
        BandGatt band = new BandGatt(BluetoothLeApp.getBluetoothAdapter(), "C0:FF:EE:00:08:A2", "H-Band",
                new BandStandIn("HB01", "1.0.0", 0));
        Activity devices = myDevices();
        devices.findViewById(R.id.ll_cuff).performClick();
        ActivityController<FragmentContainerActivity> search =
                Robolectric.buildActivity(FragmentContainerActivity.class, next(devices)).setup();
        search.get().findViewById(R.id.rl_search_bluetooth).performClick();
        ListView found = (ListView) search.get().findViewById(R.id.lv_bluetooth);
        BandGatt.await(() -> found.getCount() > 0);
        shadowOf(found).performItemClick(0);
        // The bind-success text is taken from the app's resources and then matched against the
        // dialog's content.
        String bound = search.get().getString(R.string.wristband_bind_success);
        BandGatt.await(() -> bound.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_dialog))
                .getText().toString()));
        // The default handler is swapped so that an exception thrown on another thread after
        // destroy is recorded in crash. The finally block restores it even if the sleep is
        // interrupted.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            search.pause().stop().destroy();
            // Gives any work the page scheduled after binding time to run after the page has been
            // destroyed.
            Thread.sleep(1500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
        // The destroyed search page must start no further page.
        assertNull(shadowOf(search.get()).getNextStartedActivity());
        WristbandApplication.getDeviceConnector().close();
        BandGatt.await(() -> !WristbandApplication.getDeviceConnector().isConnect());
        band.shutdown();
    }

    @Test
    public void theScaleFoundOpensTheBodyReportAndTheManagerDeletesIt() throws JSONException {
        Accounts.logIn();
        // With no scale saved yet, ll_weight opens the search page.
        Activity search = tap(myDevices(), R.id.ll_weight);
        search.findViewById(R.id.rl_search_bluetooth).performClick();
        ListView found = (ListView) search.findViewById(R.id.lv_bluetooth);
        Wait.until(() -> found.getCount() > 0);
        Screenshots.save(search, "search_scale");
        shadowOf(found).performItemClick(0);
        Intent report = next(search);
        assertEquals(BodyReportActivity.class.getName(), report.getComponent().getClassName());
        Robolectric.buildActivity(BodyReportActivity.class, report).setup();
        // Mac is stored only once the report screen runs, so the test waits for it and then for
        // the server's list.
        Wait.until(() -> !ShareMgr.getMessage("Mac").isEmpty());
        Wait.until(() -> devices().length() == 1);
        assertEquals("0027", devices().getJSONObject(0).getString("deviceTypeId"));

        // A fresh My devices page, now with the scale saved, sends ll_weight to the device manager
        // instead of the search.
        Activity manager = tap(myDevices(), R.id.ll_weight);
        Screenshots.save(manager, "device_manager");
        manager.findViewById(R.id.rl_my_tizhi).performClick();
        assertEquals(BodyReportActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        // Runs the main looper between the two taps, as AccountTest.click does.
        shadowOf(Looper.getMainLooper()).idle();
        manager.findViewById(R.id.at_delete).performClick();
        Wait.until(manager::isFinishing);
        // Deleting clears the stored Mac and empties the server's list.
        assertEquals("", ShareMgr.getMessage("Mac"));
        assertEquals(0, devices().length());
    }

    @Test
    public void theManualsShowTheirPicturesAndTheGuideOpensAgain() {
        // The manuals need no login.
        Activity devices = myDevices();
        Activity manual = tap(devices, R.id.iv_shouhuan_specification);
        ListView chapters = (ListView) manual.findViewById(R.id.lv_specification);
        assertEquals(4, chapters.getCount());
        Screenshots.save(manual, "specification");
        // Opens the third of the four chapters.
        shadowOf(chapters).performItemClick(2);
        Activity pictures = Robolectric.buildActivity(FragmentContainerActivity.class, next(manual)).setup().get();
        assertEquals("注意事项", ((TextView) pictures.findViewById(R.id.tv_top_bar_title)).getText().toString());
        assertEquals(2, ((ListView) pictures.findViewById(R.id.lv_pic)).getCount());
        Screenshots.save(pictures, "specification_picture");

        Activity scale = tap(devices, R.id.iv_tizhicheng_specification);
        assertEquals("体脂秤说明书", ((TextView) scale.findViewById(R.id.tv_top_bar_title)).getText().toString());
        assertEquals(6, ((ListView) scale.findViewById(R.id.lv_pic)).getCount());

        devices.findViewById(R.id.iv_top_bar_right).performClick();
        Intent guide = shadowOf(devices).getNextStartedActivity();
        assertEquals(LeadActivity.class.getName(), guide.getComponent().getClassName());
        // getIntExtra falls back to 0, so 1 is read only when the guide intent carries the extra.
        assertEquals(1, guide.getIntExtra("isSecondSee", 0));
    }

    /** My devices, as the health page opens it, on a phone that granted the search its permissions. */
    private static Activity myDevices() {
        // The permissions are granted up front, so the search can run without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // A plain FragmentActivity stands in as the host that MyDeviceFragment.lunch needs to
        // start its page.
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        MyDeviceFragment.lunch(home);
        // Each call builds a fresh page. That is how the scale test's second call reaches the
        // manager rather than the search.
        return Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps a view and opens the page it starts. */
    private static Activity tap(Activity from, int id) {
        from.findViewById(id).performClick();
        // Assumes the started page is a FragmentContainerActivity.
        return Robolectric.buildActivity(FragmentContainerActivity.class, next(from)).setup().get();
    }

    /** The next page the screen starts. */
    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started page is handed
        // back once. The call is polled until one appears, and the array lets the lambda store the
        // result.
        BandGatt.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The devices the server keeps for the account. */
    private static JSONArray devices() {
        try {
            // The server's device list is the devList array of the reply, and a reply without it
            // fails the test.
            return Accounts.post("/interface/control/findUserAllDevices").getJSONArray("devList");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
