package brarilia;

/**
 * The device as the shop server sees it: screen size, device id, app version and language, sent
 * with every call.
 */
public class UserAgent {

    private static final UserAgent INSTANCE = new UserAgent();

    public int width;
    public int height;
    public String UDID;
    public String ver;
    public String lang;

    public static UserAgent getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "Platform/Android, Device/" + UDID + ", Lang/" + lang + ", ScreenWidth/" + width
                + ", ScreenHeight/" + height + ", Version/" + ver;
    }
}
