package appcore.utility;

import java.io.File;

/**
 * The folder where this server environment's cached data lives.
 */
public final class AppStoragePath {

    private static String cachePath;

    private AppStoragePath() {
    }

    public static void setCachePath(String path) {
        cachePath = path;
        new File(path).mkdirs();
    }
}
