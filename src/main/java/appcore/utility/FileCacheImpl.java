package appcore.utility;

import android.content.Context;

import java.io.File;

/**
 * The app's file cache: a folder in the app's cache storage.
 */
public final class FileCacheImpl {

    private FileCacheImpl() {
    }

    public static void init(Context context) {
        new File(context.getCacheDir(), "files").mkdirs();
    }
}
