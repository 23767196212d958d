package standin;

import com.garvoro.accompany.utils.ShareMgr;
import com.kitnew.ble.QNApiManager;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test starts the app as a new process would: ShareMgr keeps a static handle of the first
 * Application's preferences, which is dropped here so the test's Application opens its own
 * (empty) preferences, and no scale scan of an earlier test is still running. Registered as a
 * Robolectric plugin (META-INF/services).
 */
public class FreshStart implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field handle = ShareMgr.class.getDeclaredField("mBasePreference");
            handle.setAccessible(true);
            handle.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        QNApiManager.getApi(null).stopScan();
    }
}
