package appcore.utility;

/**
 * The listener that every server call reports its errors to (set by the app at its start).
 */
public final class NetworkErrorHandler {

    public static NetworkErrorListener networkErrorListener;

    private NetworkErrorHandler() {
    }
}
