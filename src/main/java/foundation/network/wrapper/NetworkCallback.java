package foundation.network.wrapper;

/**
 * The request whose HTTP error is reported to the network error listener.
 */
public interface NetworkCallback {
}
