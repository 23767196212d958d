package foundation.network.vender.androidquery.callback;

/**
 * Status of a failed request: the HTTP status code, or -1 when no answer came.
 */
public class AjaxStatus {

    private final int code;

    public AjaxStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
