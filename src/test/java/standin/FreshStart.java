package standin;

import com.garvoro.accompany.utils.ShareMgr;
import com.kitnew.ble.QNApiManager;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test starts the app as a new process would: ShareMgr keeps a static handle of the first
 * Application's preferences, which is dropped here so the test's Application opens its own
 * (empty) preferences; the calls of an earlier test still under way are cancelled, its screens
 * no longer hear the app's events (a new EventBus), and no scale scan of it is still running.
 * Registered as a Robolectric plugin (META-INF/services).
 */
public class FreshStart implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        clear(ShareMgr.class, "mBasePreference");
        clear(EventBus.class, "defaultInstance");
        OkHttpClient client = (OkHttpClient) read(OkGo.getInstance(), "okHttpClient");
        if (client != null) {
            client.dispatcher().cancelAll();
        }
        QNApiManager.getApi(null).stopScan();
    }

    private static Object read(Object owner, String field) {
        try {
            Field handle = owner.getClass().getDeclaredField(field);
            handle.setAccessible(true);
            return handle.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> owner, String field) {
        try {
            Field handle = owner.getDeclaredField(field);
            handle.setAccessible(true);
            handle.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
