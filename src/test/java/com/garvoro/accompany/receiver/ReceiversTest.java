/*
 * Checks two manifest receivers by sending their broadcasts on the test application: connectivity
 * changes come back as ConstantValue events on the default EventBus, which this instance
 * subscribes to and records in order, and an unread-count broadcast ends up in the log under the
 * sobot tag.
 */
package com.garvoro.accompany.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garvoro.accompany.model.eventbus.ConstantValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The receivers the manifest declares react to their broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Net_open of each event in arrival order; JUnit makes a new instance per test, so the list
     * starts empty.
     */
    private final List<Integer> states = new ArrayList<>();

    @Subscribe
    public void onNet(ConstantValue value) {
        states.add(value.Net_open);
    }

    @Test
    public void networkChangesArePostedAndUnreadChatMessagesLogged() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the first broadcast so neither event is missed, and unregistered
        // before the assertion so the bus keeps no reference to this instance.
        EventBus.getDefault().register(this);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued receiver before the network is changed, so the first event sees the
        // default network.
        shadowOf(Looper.getMainLooper()).idle();
        // The two broadcasts differ only here: the default network gives the first value, a null
        // active network the second, hence [0, 1].
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertEquals("[0, 1]", states.toString());

        app.sendBroadcast(new Intent("sobot_unreadCountBrocast").putExtra("noReadCount", 2).putExtra("content", "你好"));
        shadowOf(Looper.getMainLooper()).idle();
        boolean logged = false;
        // Any line under the tag that holds the content counts; how many lines there are is not
        // checked.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sobot")) {
            logged |= item.msg.contains("你好");
        }
        assertTrue(logged);
    }
}
