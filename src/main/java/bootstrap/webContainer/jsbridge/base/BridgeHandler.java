package bootstrap.webContainer.jsbridge.base;

/**
 * Answers a page's call of one bridge handler: data is what the page sends, function hands the
 * answer back to the page.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
