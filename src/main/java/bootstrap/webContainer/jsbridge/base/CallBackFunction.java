package bootstrap.webContainer.jsbridge.base;

/**
 * Hands a bridge handler's answer back to the page that called it.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
