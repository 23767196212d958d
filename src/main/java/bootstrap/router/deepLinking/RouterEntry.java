package bootstrap.router.deepLinking;

/**
 * One route of the app's links: the link without its query (UIRouter.UISCHEME://host/path) and
 * what it opens, an activity or a fragment of the class, or the class's static method of that name
 * (called with the activity and the link's Uri).
 */
public class RouterEntry {

    public enum Type {
        ACTIVITY, FRAGMENT, METHOD
    }

    public final String url;
    public final Type type;
    public final Class<?> clazz;
    public final String method;

    public RouterEntry(String url, Type type, Class<?> clazz, String method) {
        this.url = url;
        this.type = type;
        this.clazz = clazz;
        this.method = method;
    }
}
