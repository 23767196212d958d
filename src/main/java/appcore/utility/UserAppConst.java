package appcore.utility;

/**
 * Names of the app's preference files.
 */
public final class UserAppConst {

    /** The signed-in user's data. */
    public static final String USER_DATA = "user_data";
    /** The app's own data: site, config and caches of the shop server. */
    public static final String APP_DATA = "app_data";

    private UserAppConst() {
    }
}
