package foundation.helper;

import android.content.Context;

import java.io.File;

public final class StorageUtils {

    private StorageUtils() {
    }

    /** The app's cache folder: on external storage when there is one, else the internal one. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
