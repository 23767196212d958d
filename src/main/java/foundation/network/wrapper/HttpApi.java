package foundation.network.wrapper;

/**
 * Base of every shop server call: the caller's callback travels with the call.
 */
public class HttpApi {

    public HttpApiResponse httpApiResponse;

}
