package com.garvoro.accompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import appcore.model.AppDataCenter;
import appcore.utility.UserAppConst;
import bootstrap.appContainer.ElephantApp;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.lzy.okgo.OkGo;
import com.garvoro.accompany.receiver.WristbandReceiver;
import com.garvoro.accompany.utils.OkhttpUtils;
import com.garvoro.accompany.view.activity.MainActivity;
import com.garvoro.accompany.view.fragment.home.HealthFragment;
import com.garvoro.accompany.view.fragment.home.MineFragment;

import java.io.IOException;

import module.home.activity.AppOutActivity;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import standin.RealTabHost;

/**
 * The start, as Android does it: the Application from the manifest, then the launcher that the
 * manifest names, against the stand-ins. The README's start command runs this class: it prints what
 * the first screen shows and writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartTest {
    private static ActivityController<? extends Activity> launched;

    /** Opens the app from its launcher entry. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            launched = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return launched.get();
    }

    /**
     * Ends a test: its answers handled, and the launched screen closed as when the user leaves the
     * app (its fragments stop hearing the app's events).
     */
    public static void finish() {
        settle();
        if (launched != null) {
            launched.pause().stop().destroy();
            launched = null;
        }
    }

    /**
     * Waits until no call to a server is left and its answer has been handled, as a user waits for a
     * tab to load before leaving it: a tab's fragment loses its views when another tab shows, and an
     * answer that comes after that finds them gone.
     */
    public static void settle() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            Wait.until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** Shows tab i of the home screen (0 health, 1 find, 2 shop, 3 mine) as a tap on it does; returns its fragment. */
    public static Fragment tab(Activity main, int i) {
        settle();
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(i).performClick();
        Wait.until(() -> true);
        return ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
    }

    /** A finger pulling the view down from its top and letting go. */
    public static void pull(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 170, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_MOVE, 100, 320, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 320, 0));
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void startsOnTheHealthTabAndSwitchesTabs() {
        Activity main = launch();
        Context app = RuntimeEnvironment.getApplication();
        // The shop's site info and config are kept; the config turns push on, whose installation is saved.
        Wait.until(() -> !app.getSharedPreferences(UserAppConst.APP_DATA, 0).getString("telephone", "").isEmpty()
                && AVOSCloud.applicationId != null && AVInstallation.getCurrentInstallation().getObjectId() != null);
        assertEquals("400-000-0000", app.getSharedPreferences(UserAppConst.APP_DATA, 0).getString("telephone", ""));
        assertEquals(AppDataCenter.getInstance().getLeanCloudId(), AVOSCloud.applicationId);
        Wait.until(() -> true);
        System.out.println("The first screen shows: " + texts(main.getWindow().getDecorView(), new StringBuilder()));
        Screenshots.save(main, "start");
        // Each tab is looked at until its lists have come, as a user does.
        ListView essays = tab(main, 1).getView().findViewById(R.id.lv_find_list);
        Wait.until(() -> essays.getCount() > 0);
        ViewGroup dots = tab(main, 2).getView().findViewById(R.id.ll_lunbo_ll);
        GridView products = main.findViewById(R.id.recycler_shop);
        Wait.until(() -> dots.getChildCount() > 0 && products.getAdapter() != null);
        assertTrue(tab(main, 3) instanceof MineFragment);
        assertTrue(tab(main, 0) instanceof HealthFragment);
        assertEquals(4, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());

        // Once the home screen has gone, its receivers have gone with it.
        finish();
        for (ShadowApplication.Wrapper registered : shadowOf((Application) app).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver instanceof MainActivity.MyReceiver
                    || registered.broadcastReceiver instanceof WristbandReceiver);
        }
    }

    @Test
    public void aClosedSiteShowsItsPage() {
        setSiteOpen(false);
        try {
            Activity main = launch();
            Wait.until(main::isFinishing);
            Intent next = shadowOf(main).getNextStartedActivity();
            while (!AppOutActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(main).getNextStartedActivity();
            }
            Activity out = Robolectric.buildActivity(AppOutActivity.class, next).setup().get();
            assertEquals("伴你健康商城", ((TextView) out.findViewById(R.id.app_out_title)).getText().toString());
            Screenshots.save(out, "site_closed");
        } finally {
            setSiteOpen(true);
        }
    }

    /** The shop's operator opens or closes the site on the stand-in. */
    private static void setSiteOpen(boolean open) {
        Request request = new Request.Builder().url("https://api.shop.example/standin/site")
                .post(new FormBody.Builder().add("opening", String.valueOf(open)).build()).build();
        try {
            OkhttpUtils.getCline((ElephantApp) RuntimeEnvironment.getApplication()).newCall(request).execute().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
