package standin;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * The phone the tests run the app on has Bluetooth LE with an adapter address of its own, before
 * the Application starts (it initialises the band's SDK once, in onCreate). Registered as a
 * Robolectric plugin (META-INF/services) and as the adapter's shadow (robolectric.properties).
 */
@Implements(BluetoothAdapter.class)
public class BluetoothPhone extends ShadowBluetoothAdapter {

    /** Gives the phone Bluetooth LE before each test's Application is created. */
    public static class Features implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            new ShadowApplicationPackageManager().setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        }
    }

    @Implementation
    @Override
    protected String getAddress() {
        String address = super.getAddress();
        return address == null ? "00:11:22:33:44:55" : address;
    }
}
