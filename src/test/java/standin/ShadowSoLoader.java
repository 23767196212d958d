package standin;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco's native-library loader, for the JVM of the tests: there is no Android native library
 * folder to search (Robolectric's ApplicationInfo has no nativeLibraryDir), so init finds nothing.
 */
@Implements(className = "com.facebook.soloader.SoLoader")
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
    }
}
